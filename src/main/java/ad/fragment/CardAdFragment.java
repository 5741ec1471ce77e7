/*
 * Fragment that builds an ImageCard from the campaign, config and network info in its arguments
 * and shows it as its root view. onCreateView must run first, since the other lifecycle callbacks
 * read presenter. The card reports back through CardListener: onShown and onClosed forward to the
 * host activity, tagged as a start or end card. The closed flag lets onDestroy skip closeCard once
 * the close has already been reported. Pause and resume stop the card's timer and restart it from
 * the time it had left.
 */
package ad.fragment;

import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ad.card.CardListener;
import ad.card.ImageCard;
import ads.vast.AdCampaign;
import app.overlay.AdControlsLayout;
import campaign.CampaignInfo;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.TellalinAdActivity;
import types.AdType;

/**
 * Shows an ImageCard as a start or end card, chosen by "is_card_type_start", and relays its
 * callbacks to TellalinAdActivity.
 */
public class CardAdFragment extends Fragment implements CardListener {

    /**
     * Created in onCreateView. It owns the card view that the fragment returns as its root.
     */
    public ImageCard presenter;
    /**
     * Set once onClosed has reported to the activity. From then on, onDestroy no longer calls
     * closeCard.
     */
    public boolean closed;
    public boolean startCard;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        startCard = getArguments().getBoolean("is_card_type_start");
        AdCampaign campaign = (AdCampaign) getArguments().getSerializable("AD_CAMPAIGN");
        AdConfig adConfig = (AdConfig) getArguments().getSerializable("AD_CONFIG");
        CampaignInfo networkInfo = (CampaignInfo) getArguments().getSerializable("AD_NETWORK_INFO");

        presenter = new ImageCard(getActivity(), startCard, this, campaign, networkInfo, adConfig);
        // The layout is stored on the card before it is returned, so the card's cardView and the
        // fragment's root are the same view.
        presenter.cardView = new AdControlsLayout(presenter.context);
        return presenter.cardView;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) return;

        // Only end cards release the orientation request. A start card keeps whatever orientation
        // the activity asked for.
        if (!startCard) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        presenter.showCard();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            if (!closed) {
                presenter.closeCard();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is stopped only while it is marked active, so a card without a running timer
        // is left alone.
        if (presenter.timerActive) {
            presenter.stopTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter.timerActive) {
            // Restarts from remainingMillis, the time the card has recorded as left, not from a
            // full duration.
            presenter.startTimer(presenter.remainingMillis, 1);
        }
    }

    @Override
    public void onClosed(boolean skipped, boolean isExternalCall) {
        if (getActivity() == null) return;

        // The flag lets the close reach the activity at most once. The casts below assume the host
        // is a TellalinAdActivity; any other host throws ClassCastException.
        if (closed) return;

        if (startCard) {
            ((TellalinAdActivity) getActivity()).onAdClosed(AdType.AD_TYPE_START_CARD, isExternalCall);
        } else {
            ((TellalinAdActivity) getActivity()).onAdClosed(AdType.AD_TYPE_END_CARD, isExternalCall);
        }
        closed = true;
    }

    @Override
    public void onShown() {
        if (getActivity() == null) return;

        if (startCard) {
            ((TellalinAdActivity) getActivity()).onAdShown(AdType.AD_TYPE_START_CARD);
        } else {
            ((TellalinAdActivity) getActivity()).onAdShown(AdType.AD_TYPE_END_CARD);
        }
    }

    @Override
    public void onHidden() {

    }
}

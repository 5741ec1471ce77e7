/*
 * Fragment that builds either an HtmlCard, when is_mraid_ad_type_card is set, or an
 * MraidInterstitialAd from its arguments. It shows the controller's view and relays the
 * controller's CardListener callbacks to the host activity. onCreateView sets mraidController and
 * webCardView, which later callbacks read. The closed flag limits the close report to one and
 * tells onDestroy whether onExit is still needed. Only HtmlCard controllers have their timer
 * paused and resumed along with the fragment.
 */
package ad.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ad.card.BaseAdCard;
import ad.card.CardListener;
import ad.card.HtmlCard;
import ad.card.MraidInterstitialAd;
import ads.omid.OmManager;
import ads.vast.AdCampaign;
import campaign.CampaignInfo;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.TellalinAdActivity;
import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewLayout;
import types.AdType;

/**
 * Hosts either an HTML start/end card or an MRAID interstitial, picked from the arguments. Reports
 * shown and closed to TellalinAdActivity with the matching AdType.
 */
public class MraidAd extends Fragment implements CardListener {
    public boolean startCard;
    /**
     * True for an HTML start or end card and false for an MRAID interstitial. It is read from the
     * arguments in onCreateView.
     */
    public boolean mraidCardType;

    public TellalinMRAIDViewLayout webCardView;
    /**
     * Set once the close reaches the activity. It blocks repeat close reports and the onExit call
     * in onDestroy.
     */
    public boolean closed = false;
    public BaseAdCard mraidController;
    public AdCampaign campaign = null;
    public AdConfig adConfig = null;
    public CampaignInfo networkInfo = null;

    @Override
    public void onClosed(boolean skipped, boolean isExternalCall) {
        if (getActivity() == null) return;

        if (closed) return;

        // Cards report as start or end card; a non-card MRAID ad reports as AD_TYPE_TELLALIN.
        if (mraidCardType) {
            if (startCard) {
                ((TellalinAdActivity) getActivity()).onAdClosed(AdType.AD_TYPE_START_CARD, isExternalCall);
            } else {
                ((TellalinAdActivity) getActivity()).onAdClosed(AdType.AD_TYPE_END_CARD, isExternalCall);
            }
        } else {
            ((TellalinAdActivity) getActivity()).onAdClosed(AdType.AD_TYPE_TELLALIN, isExternalCall);
        }

        closed = true;
    }

    @Override
    public void onShown() {
        if (getActivity() == null) return;

        if (mraidCardType) {
            if (startCard) {
                ((TellalinAdActivity) getActivity()).onAdShown(AdType.AD_TYPE_START_CARD);
            } else {
                ((TellalinAdActivity) getActivity()).onAdShown(AdType.AD_TYPE_END_CARD);
                // Only an end card wires actionView. A click first turns off OmManager's enabled
                // flag and then hands the view to the controller's click handler.
                webCardView.actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OmManager.getInstance().enabled = false;
                        mraidController.handleViewClick(v);
                    }
                });
            }
        } else {
            ((TellalinAdActivity) getActivity()).onAdShown(AdType.AD_TYPE_TELLALIN);
        }
    }

    @Override
    public void onHidden() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final Activity activity = getActivity();
        Bundle args = getArguments();
        // Bundle.getBoolean returns false for a missing key, so if both flags are absent the
        // fragment builds an MRAID interstitial.
        startCard = args.getBoolean("is_card_type_start");
        mraidCardType = args.getBoolean("is_mraid_ad_type_card");


        campaign = (AdCampaign) getArguments().getSerializable("AD_CAMPAIGN");
        adConfig = (AdConfig) getArguments().getSerializable("AD_CONFIG");
        networkInfo = (CampaignInfo) getArguments().getSerializable("AD_NETWORK_INFO");

        if (mraidCardType) {
            if (startCard) {
                mraidController = new HtmlCard(activity, 1, this, campaign, networkInfo, adConfig);
            } else {
                mraidController = new HtmlCard(activity, 2, this, campaign, networkInfo, adConfig);
            }
        } else {
            // MRAID (interstitial ad)
            mraidController = new MraidInterstitialAd(activity, this, campaign, networkInfo, adConfig);
        }

        // createView must return a TellalinMRAIDViewLayout, or the cast throws ClassCastException.
        webCardView = (TellalinMRAIDViewLayout) mraidController.createView();

        return webCardView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() == null) return;

        if (mraidCardType) {
            // Only an HTML end card releases the orientation request. Start cards and
            // interstitials leave it as the activity set it.
            if (!startCard) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }

        mraidController.showCard();
    }

    @Override
    public void onDestroy() {
        if (mraidController != null) {
            if (!closed) {
                // onExit runs only if the ad never reported its close, for example when the
                // activity is destroyed while the ad is still up.
                mraidController.onExit();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Interstitial controllers get no pause or resume here; only an HtmlCard has its timer
        // paused and resumed.
        if (mraidController instanceof HtmlCard) {
            mraidController.pauseTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mraidController instanceof HtmlCard) {
            mraidController.resumeTimer();
        }
    }
}

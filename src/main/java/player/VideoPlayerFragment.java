/*
 * Builds a video ad view from three serialized fragment arguments through a VideoAdPresenter and
 * tears it down on request. onCreateView makes the presenter and keeps its view in content.
 * release stops the presenter's video view, optionally empties that view and drops content.
 * isContentReady gates the stop, so release also works before a view exists or after an earlier
 * release.
 */
package player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.pokktnativead.TellalinNativeAdLayout;

import ad.card.VideoAdPresenter;
import ads.vast.AdCampaign;
import campaign.CampaignInfo;

/** Plays a native video ad in the publisher's layout; scrolling it away pauses it. */
public class VideoPlayerFragment extends Fragment {
    public boolean active;
    public boolean playing;
    public View content;
    public VideoAdPresenter presenter;
    public PlayerLayoutCallback playerLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments bundle must carry these three keys before the view is created.
        AdCampaign campaign = (AdCampaign) getArguments().getSerializable("AD_CAMPAIGN");
        AdConfig adConfig = (AdConfig) getArguments().getSerializable("AD_CONFIG");
        CampaignInfo networkInfo = (CampaignInfo) getArguments().getSerializable("AD_NETWORK_INFO");
        presenter = new VideoAdPresenter(getActivity(), campaign, networkInfo, adConfig);
        content = presenter.createView();
        active = true;
        return content;
    }

    public boolean isContentReady() {
        return content != null && presenter != null && presenter.adView != null;
    }

    /** Stops the video; the view is emptied when asked. */
    public void release(boolean removeViews, boolean destroy) {
        active = false;
        playing = false;
        // After an earlier release, content is null, so this check fails and a second release
        // skips stopPlayback.
        if (isContentReady()) {
            presenter.adView.getTellalinVideoView().stopPlayback();
        }
        if (removeViews && content instanceof ViewGroup) {
            ((ViewGroup) content).removeAllViews();
        }
        // From here on isContentReady is false, so later release calls only reset the two flags.
        content = null;
    }

    /** The layout the video plays in. */
    public interface PlayerLayoutCallback {
        TellalinNativeAdLayout getPlayerLayout();

        void setPausedDueToScroll(boolean pausedDueToScroll);
    }
}

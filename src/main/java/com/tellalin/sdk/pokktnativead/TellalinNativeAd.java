package com.tellalin.sdk.pokktnativead;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;

import com.tellalin.sdk.AdConfig;

import ads.vast.AdCampaign;
import ads.tracking.AdManager;
import campaign.CampaignInfo;
import player.MraidAdFragment;
import player.VideoPlayerFragment;
import ads.request.OfferUtils;

import java.io.Serializable;

/**
 *
 * Class to handle Native Ad
 *
 * 				Encapsulates the getMediaView function which will load the right view based
 * 	on the ad. The ad fragment is added to a layout created for it.
 *
 */
@Keep
public class TellalinNativeAd implements Serializable {

    public static final long serialVersionUID = 15L;

    public AdCampaign adCampaign = null;

    public AdConfig adConfig = null;

    public CampaignInfo adNetworkInfo = null;

    public MraidAdFragment ad;

    public VideoPlayerFragment videoPlayer;
    /**
     *
     * Layout that holds the ad view
     */
    public TellalinNativeAdLayout adLayout;

    /**
     *
     * Destroy the media or clear it from the layout
     */

    public void destroy() {
        // Any failure, including a null layout when no media view was ever created, is swallowed
        // so destroy can be called at any time.
        try {
            adLayout.destroyPlayer();
        } catch (Throwable e) {

        }
    }

    public AdCampaign getAdCampaign() {
        return adCampaign;
    }

    public AdConfig getAdConfig() {
        return adConfig;
    }

    public CampaignInfo getAdNetworkInfo() {
        return adNetworkInfo;
    }
    /**
     * <br>
     * Gets the media view for the ad</br>
     *
     * <br>
     * The developer is given the flexibility to move it based on her choice in
     * her native layout</br>
     *
     * @param context
     * @return Android view holding the ad
     */
    public View getMediaView(Context context) {
        // getMediaView always builds a new wrapper layout and a new fragment, so an earlier layout
        // from this object is replaced, not reused; call destroy first to release it.
        AdManager.getInstance().register(adCampaign);
        // A non-empty ad text selects the MRAID fragment; otherwise the campaign is played as
        // video. setMediaView uses the same test, so both paths agree on the ad type.
        if (OfferUtils.isNotEmpty(adCampaign.getAdText(context))) {
            MraidAdFragment mediaPlayer = new MraidAdFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("AD_CAMPAIGN", adCampaign);
            bundle.putSerializable("AD_CONFIG", adConfig);
            bundle.putSerializable("AD_NETWORK_INFO", adNetworkInfo);
            mediaPlayer.setArguments(bundle);
            adLayout = new TellalinNativeAdLayout(context);
            // A fixed id is needed because showPlayer adds the fragment into the container with
            // this id; a view left at -1 cannot host the fragment transaction.
            adLayout.setId(1016);
            // Passing true marks the layout as a wrapper, so the fragment is only added once the
            // layout is attached to a window, not here.
            adLayout.setPlayer(mediaPlayer, true);
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("AD_CAMPAIGN", adCampaign);
            bundle.putSerializable("AD_CONFIG", adConfig);
            bundle.putSerializable("AD_NETWORK_INFO", adNetworkInfo);
            VideoPlayerFragment mediaPlayer = new VideoPlayerFragment();
            mediaPlayer.setArguments(bundle);
            adLayout = new TellalinNativeAdLayout(context);
            adLayout.setId(1016);
            adLayout.setPlayer(mediaPlayer, true);
        }
        return adLayout;
    }

    public void setAdCampaign(AdCampaign adCampaign) {
        this.adCampaign = adCampaign;
    }


    public void setAdConfig(AdConfig adConfig) {
        this.adConfig = adConfig;
    }

    public void setAdNetworkInfo(CampaignInfo adNetworkInfo) {
        this.adNetworkInfo = adNetworkInfo;
    }
    /**
     * Sets the media view for the ad
     *
     * @param layout
     *            layout where the ad has to be added
     * @param context
     *            Android context
     * @return false if the ad is already active, true otherwise
     */

    public boolean setMediaView(TellalinNativeAdLayout layout, Context context) {
        // The layout is stored before the active checks, so destroy acts on this layout even when
        // the method returns false.
        adLayout = layout;
        AdManager.getInstance().register(adCampaign);
        if (OfferUtils.isNotEmpty(adCampaign.getAdText(context))) {
            // this is a MRAID Ad
            if ((ad != null) && ad.active) {
                return false;
            }
            // A null layout still yields true after the campaign is cached, so callers can prime
            // the cache without a view.
            if (layout == null) {
                return true;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("AD_CAMPAIGN", adCampaign);
            bundle.putSerializable("AD_CONFIG", adConfig);
            bundle.putSerializable("AD_NETWORK_INFO", adNetworkInfo);
            // The fragment is created once per ad object and then reused, with fresh arguments, on
            // later calls.
            if (ad == null) {
                ad = new MraidAdFragment();
            }
            ad.setArguments(bundle);
            // false means not a wrapper, so setPlayer shows the fragment at once, in the container
            // with the layout's id; a layout without one gets the fallback id first.
            if (layout.getId() == -1) {
                layout.setId(1016);
            }
            layout.setPlayer(ad, false);

        } else {
            if ((videoPlayer != null) && videoPlayer.active) {
                return false;
            }
            if (layout == null) {
                return true;
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("AD_CAMPAIGN", adCampaign);
            bundle.putSerializable("AD_CONFIG", adConfig);
            bundle.putSerializable("AD_NETWORK_INFO", adNetworkInfo);
            if (videoPlayer == null) {
                videoPlayer = new VideoPlayerFragment();
            }
            // Here the layout is bound before the arguments are set, the reverse of the MRAID
            // branch.
            if (layout.getId() == -1) {
                layout.setId(1016);
            }
            layout.setPlayer(videoPlayer, false);
            videoPlayer.setArguments(bundle);
        }
        return true;
    }
}

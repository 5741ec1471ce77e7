package com.tellalin.sdk;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import ad.fragment.CardAdFragment;
import ad.fragment.InterstitialAdFragment;
import ad.fragment.MraidAd;
import ad.fragment.VideoAdFragment;
import ad.fragment.VideoAdFragment2;
import ad.fragment.VpaidAdFragment;
import ads.request.CardFactory;
import ads.vast.AdCampaign;
import ads.vast.AdSession;
import ads.vast.MraidCampaign;
import app.core2.TellalinManager;
import campaign.CampaignInfo;
import com.solrara.botoko.R;
import types.AdType;

/**
 * Shows a cached full-screen ad. The extras carry the campaign, its config and its network; the
 * fragment the campaign needs (HTML, VPAID, IMA, 360 or plain video) reports shown, failed and closed
 * back here, and those reach the publisher through the manager.
 */
public class TellalinAdActivity extends Activity {
    private static final int CONTAINER_ID = R.id.ad_container;

    public boolean preloaded;
    public boolean isInForeground;
    public boolean isResumed;
    /** Set when the ad is drawn under the system bars, so controls keep clear of the edges. */
    public boolean immersive;
    public AdCampaign campaign;
    public AdConfig adConfig;
    public CampaignInfo networkInfo;
    private boolean closed;
    private boolean endCardShown;
    private boolean adCompleted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The id lets showAdScreen replace the fragment and lets onRequestPermissionsResult find
        // it.
        container.setId(CONTAINER_ID);
        setContentView(container);
        campaign = (AdCampaign) getIntent().getSerializableExtra("AD_CAMPAIGN");
        adConfig = (AdConfig) getIntent().getSerializableExtra("AD_CONFIG");
        networkInfo = (CampaignInfo) getIntent().getSerializableExtra("AD_NETWORK_INFO");
        // Without a campaign or a config nothing can be shown or reported, so the activity closes
        // at once. networkInfo may be null.
        if (campaign == null || adConfig == null) {
            finish();
            return;
        }
        // After recreation the end-card state comes back. The end card is then not shown twice,
        // and its close still reports the ad's own result.
        if (savedInstanceState != null) {
            endCardShown = savedInstanceState.getBoolean("end_card_shown");
            adCompleted = savedInstanceState.getBoolean("ad_completed");
        }
        // On recreation the fragment manager restores the fragment that was showing, so no new one
        // is added.
        if (savedInstanceState == null) {
            // a campaign's start card comes before the ad itself
            if (CardFactory.hasCardAt(campaign, 1)) {
                showAdScreen(AdType.AD_TYPE_START_CARD, isHtmlCard(1));
            } else {
                showAdScreen(AdType.AD_TYPE_TELLALIN, false);
            }
        }
    }

    /** A card with HTML (asset type 2) shows in a web view; an image card in an image view. */
    private boolean isHtmlCard(int position) {
        return campaign.findCreative(position).getAssetType() == 2;
    }

    /** Puts the ad, or its start or end card (an HTML card when htmlCard is set), on screen. */
    public void showAdScreen(AdType type, boolean htmlCard) {
        Fragment fragment;
        // Order matters: MRAID wins over VPAID, VPAID over IMA, IMA over 360. Anything else is the
        // interstitial.
        if (type == AdType.AD_TYPE_TELLALIN) {
            if (campaign instanceof MraidCampaign) {
                fragment = new MraidAd();
            } else if (campaign.isVpaid()) {
                fragment = new VpaidAdFragment();
            } else if (campaign instanceof AdSession && ((AdSession) campaign).vastAd.imaTracking) {
                fragment = new VideoAdFragment2();
            } else if (campaign instanceof AdSession && ((AdSession) campaign).vastAd.is360Video) {
                fragment = new VideoAdFragment();
            } else {
                fragment = new InterstitialAdFragment();
            }
        } else {
            fragment = htmlCard ? new MraidAd() : new CardAdFragment();
        }
        // Each fragment gets all of the intent extras plus which card it is.
        Bundle args = new Bundle(getIntent().getExtras());
        args.putBoolean("is_card_type_start", type == AdType.AD_TYPE_START_CARD);
        args.putBoolean("is_mraid_ad_type_card", htmlCard);
        fragment.setArguments(args);
        // Unlike a plain commit, commitAllowingStateLoss does not throw when the switch happens
        // after onSaveInstanceState.
        getFragmentManager().beginTransaction().replace(CONTAINER_ID, fragment).commitAllowingStateLoss();
    }

    /** A page in the ad asked for a permission (FeedbackChromeClient): the card that asked hears the answer. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Fragment fragment = getFragmentManager().findFragmentById(CONTAINER_ID);
        // Only a VPAID fragment with an event tracker gets the result; for any other fragment it
        // is dropped.
        if (fragment instanceof VpaidAdFragment && ((VpaidAdFragment) fragment).vpaidPresenter.eventTracker != null) {
            ((VpaidAdFragment) fragment).vpaidPresenter.eventTracker.onPermissionResult(requestCode, permissions, grantResults);
        }
    }

    public void onAdShown(AdType type) {
        // Start and end cards are not reported; only the ad itself counts as displayed.
        if (type == AdType.AD_TYPE_TELLALIN) {
            TellalinManager.getInstance().adResultNotifier.onAdDisplayed(adConfig, networkInfo);
        }
    }

    public void onAdFailed(AdType type) {
        // closed makes the failure and the close each report at most once, whichever comes first.
        if (type == AdType.AD_TYPE_TELLALIN && !closed) {
            closed = true;
            TellalinManager.getInstance().reportAdError(adConfig, "error showing ad: " + adConfig.toStringForLog(), networkInfo);
            finish();
        }
    }

    /**
     * A start card closing starts the ad; the ad closing shows its end card, if the campaign has
     * one; the ad or its end card closing ends it.
     */
    public void onAdClosed(AdType type, boolean completed) {
        if (type == AdType.AD_TYPE_START_CARD) {
            showAdScreen(AdType.AD_TYPE_TELLALIN, false);
            return;
        }
        // endCardShown limits the end card to one showing. The ad's completion is held until the
        // end card closes.
        if (type == AdType.AD_TYPE_TELLALIN && !endCardShown && CardFactory.hasCardAt(campaign, 2)) {
            endCardShown = true;
            adCompleted = completed;
            showAdScreen(AdType.AD_TYPE_END_CARD, isHtmlCard(2));
            return;
        }
        if (!closed) {
            closed = true;
            // After an end card, the ad's completion is reported, not the card's. For example, an
            // ad completed as true with the card closed as false reports true.
            TellalinManager.getInstance().notifyAdClosed(adConfig, networkInfo, type == AdType.AD_TYPE_END_CARD ? adCompleted : completed);
        }
        // finish runs even when the close was already reported.
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("end_card_shown", endCardShown);
        outState.putBoolean("ad_completed", adCompleted);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        isInForeground = true;
    }

    @Override
    protected void onPause() {
        isResumed = false;
        isInForeground = false;
        super.onPause();
    }

    /** The back key does not leave a running ad; its own close control does. */
    @Override
    public void onBackPressed() {
    }
}

package app.adnetwork;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.tellalin.TellalinAds;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.adnetworks.AdFormat;
import com.tellalin.sdk.adnetworks.AdNetwork;

import ads.vast.AdCampaign;
import app.banner.BannerAd;
import app.log.LogFileWriter;
import banner.BannerUnit;
import callback.DownloadTask;
import callback.FailureCallback;
import campaign.CampaignInfo;

/**
 * The SDK's AdMob network, which a network list names by class ("className" in its custom data)
 * for MediationParser to create: rewarded video goes through RewardedAd, other full-screen ads
 * through InterstitialAd2 and banners through BannerAd, each on AdMob's own SDK.
 */
public class AdMobNetwork implements AdNetwork {
    public Context context;
    public CampaignInfo networkInfo;
    public InterstitialAd2 interstitials;
    public RewardedAd rewardedVideos;
    public BannerAd banners;

    @Override
    public void initNetwork(Context context, CampaignInfo networkInfo) {
        this.context = context;
        this.networkInfo = networkInfo;
        // Without a testDeviceIds extra, the holders get an empty list.
        String testDeviceIds = networkInfo.getExtras().containsKey("testDeviceIds") ? networkInfo.getExtras().get("testDeviceIds") : "";
        interstitials = new InterstitialAd2(networkInfo, testDeviceIds);
        rewardedVideos = new RewardedAd(networkInfo, testDeviceIds);
        banners = new BannerAd(networkInfo, testDeviceIds);
        LogFileWriter.logInfo("network created: " + networkInfo.offerId);
    }

    @Override
    public boolean isInitialised() {
        // The three holders are made together in initNetwork; before that, the other calls would
        // fail on null holders.
        return interstitials != null;
    }

    @Override
    public boolean supportsAdConfig(AdConfig adConfig) {
        // Any config is accepted; the format only picks rewarded or interstitial handling later.
        return true;
    }

    /** A later request for the screen comes with a config not marked rewarded: either kind of ad serves it. */
    @Override
    public boolean isAdCached(AdConfig adConfig) {
        return rewardedVideos.isRewardedAvailable(adConfig) || interstitials.isAdAvailable(asInterstitial(adConfig));
    }

    @Override
    public void cacheAd(AdConfig adConfig, DownloadTask<Double, String> callback) {
        // The rewarded flag alone decides which holder caches the ad.
        if (adConfig.isRewarded) {
            rewardedVideos.cacheRewardedVideo(adConfig, callback, context);
        } else {
            // AdMob's interstitial loads on the UI thread of the host's activity
            interstitials.cacheInterstitial(asInterstitial(adConfig), callback, TellalinAds.hostActivity.get());
        }
    }

    @Override
    public void showAd(AdConfig adConfig, FailureCallback<String> callback) {
        // A cached rewarded ad is shown first, even for a config not marked rewarded, matching
        // isAdCached.
        if (rewardedVideos.isRewardedAvailable(adConfig)) {
            rewardedVideos.showRewardedVideo(adConfig, callback);
        } else {
            interstitials.showInterstitial(asInterstitial(adConfig), callback);
        }
    }

    /** A full-screen ad that the server gave no format is an interstitial, so its ad unit is the one mapped for that. */
    private static AdConfig asInterstitial(AdConfig adConfig) {
        // A clone is changed, so the caller's config keeps its NONE format.
        AdConfig config = adConfig.clone();
        if (config.adFormat == AdFormat.NONE) config.adFormat = AdFormat.INTERSTITIAL;
        return config;
    }

    @Override
    public CampaignInfo getAdNetworkInfo() {
        return networkInfo;
    }

    @Override
    public void notifyCachingTimeout(AdConfig adConfig) {
        LogFileWriter.logInfo("caching timeout on ad-network: " + networkInfo.offerId + ", for " + adConfig.toStringForLog() + "!");
    }

    /** AdMob tells the reward only when it is earned. */
    @Override
    public double getAdVC(AdConfig adConfig) {
        return 0.0;
    }

    @Override
    public boolean isTellalinNetwork() {
        return false;
    }

    @Override
    public void onBackPressed() {
    }

    /** An AdMob banner of the size that fits the config goes into the unit's first container. */
    @Override
    public void loadBannerAd(AdConfig adConfig, BannerUnit bannerUnit, DownloadTask<AdCampaign, String> callback) {
        // Each load makes a new view.
        AdView adView = new AdView(context);
        adView.setAdSize(banners.chooseAdSize(adConfig));
        adView.setAdUnitId(banners.resolveScreenId(adConfig));
        // The listener is an inner instance tied to this network's banner holder.
        BannerAd.BannerListener listener = banners.new BannerListener(adConfig);
        listener.bannerView = adView;
        listener.containers = bannerUnit;
        // Only the latest load's callback is kept, so an earlier pending load reports to the newer
        // callback.
        banners.loadCallback = callback;
        banners.adLoaded = false;
        adView.setAdListener(listener);
        AdRequest.Builder builder = new AdRequest.Builder();
        banners.addTestDevices(builder);
        banners.applyGdprConsent(builder);
        // The request goes out last, after the listener and size are set, so no load event is
        // missed.
        adView.loadAd(builder.build());
    }

    @Override
    public void showAdInContainer(AdConfig adConfig, DownloadTask<AdCampaign, String> callback) {
        // This always fails; AdMob ads go through showAd or loadBannerAd instead.
        callback.onFailure("AdMob ads don't show in a container");
    }

    /** The consent is read again for each request. */
    @Override
    public void notifyDataConsentChanged(TellalinAds.ConsentInfo consentInfo) {
    }

    @Override
    public void destroyBannerAd(AdConfig adConfig) {
        banners.destroyBanner(adConfig);
    }

    @Override
    public boolean verifyCampaignForAdConfig(AdConfig adConfig, boolean checkFile) {
        // Verification is by cache state alone, whatever checkFile says.
        return isAdCached(adConfig);
    }

    @Override
    public void adClosed(AdConfig adConfig) {
    }
}

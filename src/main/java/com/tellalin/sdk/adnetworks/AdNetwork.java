package com.tellalin.sdk.adnetworks;

import android.content.Context;

import com.tellalin.TellalinAds;
import com.tellalin.sdk.AdConfig;

import banner.BannerUnit;
import callback.DownloadTask;
import callback.FailureCallback;
import campaign.CampaignInfo;
import ads.vast.AdCampaign;

/** An ad network the SDK mediates: its own S2S network or one loaded by class name. */
public interface AdNetwork {
    void initNetwork(Context context, CampaignInfo networkInfo);

    boolean isInitialised();

    boolean supportsAdConfig(AdConfig adConfig);

    boolean isAdCached(AdConfig adConfig);

    void cacheAd(AdConfig adConfig, DownloadTask<Double, String> callback);

    void showAd(AdConfig adConfig, FailureCallback<String> callback);

    CampaignInfo getAdNetworkInfo();

    void notifyCachingTimeout(AdConfig adConfig);

    double getAdVC(AdConfig adConfig);

    /**
     * Tells the SDK's own S2S network apart from the networks loaded by class name.
     */
    boolean isTellalinNetwork();

    void onBackPressed();

    void loadBannerAd(AdConfig adConfig, BannerUnit bannerUnit, DownloadTask<AdCampaign, String> callback);

    void showAdInContainer(AdConfig adConfig, DownloadTask<AdCampaign, String> callback);

    /**
     * TellalinAds.setDataAccessConsent calls this on every network created so far.
     */
    void notifyDataConsentChanged(TellalinAds.ConsentInfo consentInfo);

    void destroyBannerAd(AdConfig adConfig);

    boolean verifyCampaignForAdConfig(AdConfig adConfig, boolean checkFile);

    /** The slot for the config is cleared: the network lets its campaign go. */
    void adClosed(AdConfig adConfig);
}

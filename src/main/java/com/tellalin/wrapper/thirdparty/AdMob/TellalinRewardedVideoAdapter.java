/*
 * Bridges a Google Mobile Ads mediation rewarded-ad request to the TellalinAds SDK. loadRewardedAd
 * stores the load callback and calls getAd. getAd parses the JSON server parameter, applies the
 * debug, skip-time and GDPR settings, and asks the SDK to cache an ad for a screen. The SDK
 * answers through the delegate methods. adCachingResult turns a cached ad into the rewarded
 * callback returned by onSuccess, and later display, click, reward and close events are posted to
 * that callback on the main thread. showAd plays the ad for the screenId that getAd last stored,
 * so the fields here are shared state between the load and show phases.
 */
package com.tellalin.wrapper.thirdparty.AdMob;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Keep;

import com.google.android.gms.ads.mediation.Adapter;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationConfiguration;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.mediation.VersionInfo;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.tellalin.TellalinAds;
import com.tellalin.sdk.models.TellalinAdViewConfig;

import java.util.List;

import org.json.JSONObject;

@Keep
public class TellalinRewardedVideoAdapter extends Adapter implements MediationRewardedAd, TellalinAds.TellalinAdDelegate{

    public final String TAG="TellalinRewardedVideoAdapter";
    /**
     * Overwritten by getAd with the trimmed SCREEN value, which is an empty string when the key is
     * missing; showAd uses whatever value is held at that time.
     */
    public String screenId="Default";
    /**
     * Reported as the reward type in adGratified; empty unless the RWD key is present.
     */
    public String rewardCurrency="";

    /**
     * Gates every log call and defaults to true, so logging stays on until getAd reads DBG.
     */
    public boolean isDebug=true;

    public MediationAdLoadCallback videoAdListener;
    /**
     * Stays null until caching succeeds and onSuccess returns it, so click, display, reward and
     * close events arriving earlier are dropped.
     */
    public MediationRewardedAdCallback rewardedAdCallback;
    /**
     * Set only inside getAd from its argument; loadRewardedAd passes null, so on that path it
     * stays null.
     */
    public InitializationCompleteCallback initializationCompleteCallback;


    private void getAd(final Context context,InitializationCompleteCallback initCompCallback, MediationRewardedAdConfiguration adConfiguration){

        try {
            Bundle bundle = adConfiguration.getServerParameters();
            String appData=bundle.getString("parameter");
            // The parameter string is parsed only when the SDK is already initialized or
            // AdMobWrapper.checkParameters accepts it; otherwise the request is reported as
            // invalid through initCompCallback, or through videoAdListener when initCompCallback
            // is null, as when called from loadRewardedAd.
            if (AdMobWrapper.isSDKInitialized() || AdMobWrapper.checkParameters(context, appData)) {
                JSONObject dataObject = new JSONObject(appData);
                screenId = dataObject.optString("SCREEN", "").trim();
                rewardCurrency = dataObject.optString("RWD", "").trim();
                isDebug = dataObject.optBoolean("DBG", true);
                // Skip time defaults to 10 seconds when SKIP is absent or not a number.
                int skippableSeconds = dataObject.optInt("SKIP", 10);
                AdMobWrapper.isGDPRApplicable = dataObject.optBoolean("GDPR", false);

                // Stored before cacheAd so that adCachingResult can report initialization to it.
                this.initializationCompleteCallback=initCompCallback;

                TellalinAds.Debugging.shouldDebug(context,isDebug);
                TellalinAdViewConfig tellalinAdViewConfig=new TellalinAdViewConfig();
                tellalinAdViewConfig.setDefaultSkipTime(skippableSeconds);
                TellalinAds.setAdPlayerViewConfig(tellalinAdViewConfig);

                AdMobWrapper.setGDPR(context);
                // The caching outcome comes back asynchronously through adCachingResult on this
                // same instance.
                TellalinAds.cacheAd(screenId, (TellalinAds.TellalinAdDelegate) TellalinRewardedVideoAdapter.this);
            }
            else{
                if(initCompCallback!=null)
                    initCompCallback.onInitializationFailed("Invalid request");
                else if(videoAdListener!=null)
                    videoAdListener.onFailure("Invalid request");
            }
        }catch (Throwable e){
            // A malformed JSON parameter ends up here through a JSONException, and the failure
            // goes to the same callback the invalid-request branch would use.
            if(isDebug) Log.e(TAG, "Failed to load Video",e);
            if(initCompCallback!=null)
                initCompCallback.onInitializationFailed("Failed to load Video");
            else if(videoAdListener!=null)
                videoAdListener.onFailure("Failed to load Video");
        }

    }

    @Override
    public void adCachingResult(String screenId, boolean isCached, double ecpm,String errorMessage) {

        try {
            // While the wrapper's initializing flag is set, the result is treated as an
            // initialization outcome, not an ad load. The init callback succeeds or fails
            // depending on isSDKInitialized, and a pending load always fails with errorMessage,
            // even when isCached is true.
            if (AdMobWrapper.isSDKInitializing) {
                if(AdMobWrapper.isSDKInitialized()){
                    // The flag is cleared only on success, so results keep taking this branch
                    // until the SDK reports that it is initialized.
                    AdMobWrapper.isSDKInitializing=false;
                    if(initializationCompleteCallback!=null)
                        initializationCompleteCallback.onInitializationSucceeded();
                }else {
                    if (initializationCompleteCallback != null)
                        initializationCompleteCallback.onInitializationFailed(errorMessage);
                }
                if(videoAdListener!=null)
                    videoAdListener.onFailure(errorMessage);
                if(isDebug) Log.d(TAG,"TELLALIN SDK was initializing.Ignoring Ad request");
            } else {
                if (isCached) {
                    if(isDebug) Log.i(TAG,"Ad caching completed");
                    // The callback returned by onSuccess is kept, because every later event
                    // forwarder checks it and reports through it.
                    if (videoAdListener != null)
                        rewardedAdCallback = (MediationRewardedAdCallback) videoAdListener.onSuccess(this);
                } else {
                    if(isDebug) Log.i(TAG,"Ad caching failed "+errorMessage);
                    if (videoAdListener != null)
                        videoAdListener.onFailure(errorMessage);
                }
            }
        }catch (Throwable e){
            if(isDebug) Log.e(TAG, "Failed to load ad",e);
        }
    }

    @Override
    public void adClicked(String screenId) {
        if(isDebug) Log.i(TAG," video clicked");
        if(rewardedAdCallback!=null)
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    rewardedAdCallback.reportAdClicked();
                }
            });
    }

    @Override
    public void adClosed(String screenId, final boolean isCompleted) {
        if(isDebug) Log.i(TAG,isCompleted?"Ad completed":"Ad skipped");
        if(isDebug) Log.i(TAG,"Ad closed");
        if(rewardedAdCallback!=null)
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // onVideoComplete is reported before onAdClosed only for a completed view; a
                    // skipped ad gets only the close.
                    if(isCompleted){
                        rewardedAdCallback.onVideoComplete();
                    }
                    rewardedAdCallback.onAdClosed();
                }
            });
    }

    @Override
    public void adDisplayedResult(String screenId, final boolean isDisplayed,String errorMessage) {
        if(isDebug) Log.i(TAG,isDisplayed?"Ad displayed":"Ad failed to show "+errorMessage);
        if(rewardedAdCallback!=null)
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // A successful display reports opened, video start and impression in that
                    // order; a failed display is reported as a close instead.
                    if(isDisplayed) {
                        rewardedAdCallback.onAdOpened();
                        rewardedAdCallback.onVideoStart();
                        rewardedAdCallback.reportAdImpression();
                    }else{
                        rewardedAdCallback.onAdClosed();
                    }
                }
            });
    }

    @Override
    public void adGratified(String screenId, final double amount) {
        if(isDebug) Log.i(TAG,"Ad gratified");
        if(rewardedAdCallback!=null)
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    rewardedAdCallback.onUserEarnedReward(new RewardItem() {
                        @Override
                        public int getAmount() {
                            // The cast truncates toward zero, so an amount of 2.9 is reported as
                            // 2.
                            return (int)amount;
                        }

                        @Override
                        public String getType() {
                            return rewardCurrency;
                        }
                    });
                }
            });
    }

    @Override
    public VersionInfo getSDKVersionInfo() {
        try {
            // For "8.3.1" this gives 8, 3, 1, and "8.3" gives revision 0. A single segment throws
            // on arrString[1] and is caught, so the fallback is returned.
            String[] arrString = TellalinAds.getSDKVersion().split("\\.");
            int major = Integer.parseInt(arrString[0]);
            int minor = Integer.parseInt(arrString[1]);
            int revision = 0;
            if (arrString.length > 2)
                revision = Integer.parseInt(arrString[2]);
            return new VersionInfo(major, minor, revision);
        }catch (Throwable e){
            if(isDebug) Log.e(TAG,"SDKVersionInfo failed",e);
        }

        // Returned whenever the version string is missing, non-numeric or too short.
        return new VersionInfo(8,0,0);
    }

    @Override
    public VersionInfo getVersionInfo() {
        try {
            String[] arrString = TellalinAds.getSDKVersion().split("\\.");
            int major = Integer.parseInt(arrString[0]);
            int minor = Integer.parseInt(arrString[1]);
            int revision = 0;
            if (arrString.length > 3)
                revision = Integer.parseInt(arrString[2]) * 100 + Integer.parseInt(arrString[3]);
            return new VersionInfo(major, minor, revision);
        }catch (Throwable e){
            if(isDebug) Log.e(TAG,"VersionInfo failed",e);
        }
        return new VersionInfo(8,0,0);
    }

    @Override
    public void initialize(Context context, InitializationCompleteCallback initializationCompleteCallback, List<MediationConfiguration> list) {
        // Only logs; the callback and the configuration list are neither stored nor invoked here.
        if(isDebug)Log.e(TAG,"Handle Google Bug");
    }

    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration mediationRewardedAdConfiguration, MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback> mediationRewardedAdCallbackMediationAdLoadCallback) {
        try {
            if(isDebug) Log.i(TAG,"Load video ad from wrapper");
            // Stored before getAd runs so that getAd and adCachingResult can report success or
            // failure to it.
            videoAdListener=mediationRewardedAdCallbackMediationAdLoadCallback;
            // Passing null here means getAd reports invalid parameters or parse errors to
            // videoAdListener itself; exceptions thrown before getAd catches them reach
            // videoAdListener below.
            getAd(mediationRewardedAdConfiguration.getContext(),null,mediationRewardedAdConfiguration);
        }catch (Throwable e){
            if(isDebug) Log.e(TAG, "Failed to load ad",e);
            if(videoAdListener!=null)
                videoAdListener.onFailure("Failed to load ad");
        }
    }

    @Override
    public void showAd(Context context) {

        if(isDebug) Log.i(TAG,"Show video from wrapper");
        // GDPR state is applied again before showing. The outcome arrives through
        // adDisplayedResult, adGratified and adClosed.
        AdMobWrapper.setGDPR(context);
        TellalinAds.showAd(screenId, this, null);
    }
}

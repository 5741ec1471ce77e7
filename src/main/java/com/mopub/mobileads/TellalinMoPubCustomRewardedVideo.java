/*
 * Adapts the Tellalin ad SDK to MoPub's custom rewarded-video interface. MoPub first calls
 * checkAndInitializeSdk, which reads server extras (app id, secret key, user id, debug flag,
 * reward name and skip time), configures the global TellalinAds settings and creates the
 * TellalinAdListener. loadWithSdkInitialized then caches an ad for a screen name, and showVideo
 * shows that same screen's ad. The inner listener turns Tellalin callbacks into
 * MoPubRewardedVideoManager events and keeps isVideoAvailable up to date, which hasVideoAvailable
 * reports. Each MoPub event carries this class and thirdPartyUserid.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.mopub.common.LifecycleListener;
import com.mopub.common.MoPubReward;
import com.tellalin.TellalinAds;
import com.tellalin.sdk.models.TellalinAdViewConfig;

import java.util.Map;

/**
 * Generic wrapper
 */
@Keep
public class TellalinMoPubCustomRewardedVideo extends CustomEventRewardedVideo implements
        LifecycleListener {
    public static final String TAG = "TellalinMoPubWrapperVideo";
    /**
     * Set to true only by a successful caching result; cleared by a caching failure, a display
     * failure, a close or a gratification.
     */
    public boolean isVideoAvailable = false;
    /**
     * Created at the end of checkAndInitializeSdk and passed to both cacheAd and showAd, so the
     * same listener receives every event for this adapter.
     */
    public TellalinAdListener tellalinListener;
    /**
     * Screen id used for both cacheAd and showAd; loadWithSdkInitialized overwrites it only when
     * the SCREEN key is present.
     */
    public String screenName = "Default";
    /**
     * Passed as the ad network id with every MoPub event and returned by getAdNetworkId; it is not
     * reassigned in this class, and the user id parsed from extras goes only to TellalinAds.
     */
    public String thirdPartyUserid = "12345";
    /**
     * Filled from TELLALIN_REWARD_NAME and used as the currency of the MoPubReward built in
     * adGratified.
     */
    public String rewardCurrency = "";
    /**
     * Gates the adapter's info and debug logs and is also handed to TellalinAds.Debugging; it
     * stays true when the extra is missing or empty.
     */
    public boolean isDebug = true;
    /**
     * Default skip time for the ad player config; it keeps its previous value, initially 10, when
     * the extra does not parse.
     */
    public int skipTime = 10;


    /**
     * The whole body runs under a class-wide lock, so concurrent instances cannot interleave the
     * global TellalinAds configuration. It returns true only after configuration finishes; any
     * throwable is reported as ADAPTER_CONFIGURATION_ERROR and the method returns false.
     */
    @Override
    public boolean checkAndInitializeSdk(Activity activity, Map<String, Object>
            localExtras, Map<String, String> serverExtras) throws Exception {
        synchronized (TellalinMoPubCustomRewardedVideo.class) {
            try {
                // A missing SDK fails at once, while a version mismatch only logs and carries on.
                if (!MoPubWrapper.isTellalinSDKAvailable()) {
                    MoPubRewardedVideoManager.onRewardedVideoLoadFailure(TellalinMoPubCustomRewardedVideo.class, thirdPartyUserid, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
                    return false;
                }
                if (!MoPubWrapper.isTellalinSDKVersionCompatible()) {
                    Log.e(TAG, "Tellalin MoPub Adapter version mismatch. Adapter may not work properly.");
                }
                String appId = "";
                String secretkey = "";
                // When the extras fail validation, both values stay empty and the check below
                // aborts the request.
                if (MoPubWrapper.extrasAreValid(serverExtras)) {
                    appId = serverExtras.get("TELLALIN_APP_ID");
                    secretkey = serverExtras.get("TELLALIN_SEC_KEY");
                }

                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secretkey)) {
                    Log.e(TAG, " Invalid Tellalin app details. Abort request");
                    MoPubRewardedVideoManager.onRewardedVideoLoadFailure(TellalinMoPubCustomRewardedVideo.class, thirdPartyUserid, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
                    return false;
                }
                appId = appId.trim();
                secretkey = secretkey.trim();

                String tempUserId = "";
                // Falls back to a fixed default id when the key is absent or its value is empty.
                if (serverExtras.containsKey("TELLALIN_THIRD_PARTY_USERID")) {
                    tempUserId = serverExtras.get("TELLALIN_THIRD_PARTY_USERID");
                }
                if (TextUtils.isEmpty(tempUserId)) {
                    tempUserId = "12345";
                }
                tempUserId = tempUserId.trim();


                String keydebug = "";
                if (serverExtras.containsKey("TELLALIN_DEBUG")) {
                    keydebug = serverExtras.get("TELLALIN_DEBUG");
                }
                if (TextUtils.isEmpty(keydebug)) {
                    keydebug = "true";
                }
                keydebug = keydebug.trim();
                // Only "true" in any letter case enables debugging: "TRUE" gives true, while
                // "false" or "yes" gives false.
                isDebug = keydebug.equalsIgnoreCase("true");


                if (serverExtras.containsKey("TELLALIN_REWARD_NAME")) {
                    rewardCurrency = serverExtras.get("TELLALIN_REWARD_NAME");
                }
                // The null check must come before trim, because a key present with a null value
                // leaves rewardCurrency null.
                if (!TextUtils.isEmpty(rewardCurrency)) {
                    rewardCurrency = rewardCurrency.trim();
                }

                if (isDebug)
                    Log.i(TAG, "checkAndInitializeSdk ");


                String skipTimeString = "";
                if (serverExtras.containsKey("TELLALIN_SKIP_TIME")) {
                    skipTimeString = serverExtras.get("TELLALIN_SKIP_TIME");
                }
                if (TextUtils.isEmpty(skipTimeString)) {
                    skipTimeString = "10";
                }
                skipTimeString = skipTimeString.trim();
                // Any parse failure is caught: "15" gives 15, while "abc" logs an error and leaves
                // skipTime unchanged.
                try {
                    skipTime = Integer.parseInt(skipTimeString);
                } catch (Throwable t) {
                    Log.e(TAG, " invalid skip time " + skipTimeString);
                }


                // Configuration must precede listener creation. tellalinListener stays null if
                // anything here throws, and later cacheAd/showAd calls would then receive null.
                TellalinAds.setTellalinConfig(appId, secretkey, activity);
                TellalinAds.setThirdPartyUserId(tempUserId);
                TellalinAds.Debugging.shouldDebug(activity, isDebug);
                TellalinAdViewConfig adConfig = new TellalinAdViewConfig();
                adConfig.setDefaultSkipTime(skipTime);
                TellalinAds.setAdPlayerViewConfig(adConfig);
                tellalinListener = new TellalinAdListener();
                MoPubWrapper.initGDPR(serverExtras);
                return true;
            } catch (Throwable t) {
                Log.e(TAG, "Failed to load ad", t);
                MoPubRewardedVideoManager.onRewardedVideoLoadFailure(TellalinMoPubCustomRewardedVideo.class, thirdPartyUserid, MoPubErrorCode.ADAPTER_CONFIGURATION_ERROR);
                return false;
            }
        }
    }

    /**
     * Returns the same id that is attached to every MoPub event, so MoPub can match those events
     * to this network.
     */
    @Override
    public String getAdNetworkId() {
        if (isDebug)
            Log.d(TAG, "get AdNetwork Id");
        return thirdPartyUserid;
    }

    @Override
    public void onInvalidate() {
        if (isDebug)
            Log.d(TAG, "Rewarded video destroyed");
    }

    /**
     * The adapter acts as its own lifecycle listener; every lifecycle callback below is empty.
     */
    @Override
    public LifecycleListener getLifecycleListener() {
        return this;
    }

    @Override
    public boolean hasVideoAvailable() {
        if (isDebug)
            Log.i(TAG, "Checking video availability ");
        return isVideoAvailable;
    }

    /**
     * Needs the listener created by checkAndInitializeSdk; the load result arrives later through
     * adCachingResult. A throwable here is reported as an UNSPECIFIED load failure.
     */
    @Override
    public void loadWithSdkInitialized(Activity activity, Map<String, Object>
            localExtras, Map<String, String> serverExtras) throws Exception {
        try {
            if (isDebug)
                Log.i(TAG, "loadWithSdkInitialized ");
            // A present but empty or null SCREEN value reverts to "Default"; an absent key keeps
            // the previous screen name.
            if (serverExtras.containsKey("SCREEN")) {
                screenName = serverExtras.get("SCREEN");
            }
            if (TextUtils.isEmpty(screenName)) {
                screenName = "Default";
            }
            // GDPR state is applied before each SDK request, both here and in showVideo.
            MoPubWrapper.setGDPR();
            TellalinAds.cacheAd(screenName, tellalinListener);

        } catch (Throwable t) {
            Log.e(TAG, "Failed to load Ad", t);
            MoPubRewardedVideoManager.onRewardedVideoLoadFailure(TellalinMoPubCustomRewardedVideo.class, thirdPartyUserid, MoPubErrorCode.UNSPECIFIED);
        }
    }

    /**
     * Shows the ad cached for the screen name from the latest load. A throwable here is reported
     * as a load failure, whereas a display failure inside the SDK arrives through
     * adDisplayedResult.
     */
    @Override
    public void showVideo() {
        try {

            if (isDebug)
                Log.i(TAG, "showVideo");
            MoPubWrapper.setGDPR();
            TellalinAds.showAd(screenName, tellalinListener, null);
        } catch (Throwable t) {
            Log.e(TAG, "Failed to load Ad", t);
            MoPubRewardedVideoManager.onRewardedVideoLoadFailure(TellalinMoPubCustomRewardedVideo.class, thirdPartyUserid, MoPubErrorCode.UNSPECIFIED);
        }

    }


    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    /**
     * Adapter class implementing required listeners and passing on events back to mopub
     */
    public class TellalinAdListener implements TellalinAds.TellalinAdDelegate {
        /**
         * screenId and maxGratification are ignored. Success reports a load success, and failure
         * reports NO_FILL.
         */
        @Override
        public void adCachingResult(String screenId, boolean success, double maxGratification, String errorMessage) {
            if (isDebug)
                Log.i(TAG, success ? "Ad caching completed" : "Ad caching failed " + errorMessage);
            if (success) {
                isVideoAvailable = true;
                MoPubRewardedVideoManager.onRewardedVideoLoadSuccess(TellalinMoPubCustomRewardedVideo.class, thirdPartyUserid);
            } else {
                isVideoAvailable = false;
                MoPubRewardedVideoManager.onRewardedVideoLoadFailure(TellalinMoPubCustomRewardedVideo.class, thirdPartyUserid, MoPubErrorCode.NO_FILL);
            }
        }

        @Override
        public void adDisplayedResult(String screenId, boolean success, String errorMessage) {
            if (isDebug)
                Log.i(TAG, success ? "Ad displayed" : "Ad failed to show " + errorMessage);
            if (success) {
                MoPubRewardedVideoManager.onRewardedVideoStarted(TellalinMoPubCustomRewardedVideo.class, thirdPartyUserid);
            } else {
                // Display failure clears availability and is reported to MoPub as a playback error.
                isVideoAvailable = false;
                MoPubRewardedVideoManager.onRewardedVideoPlaybackError(TellalinMoPubCustomRewardedVideo.class, thirdPartyUserid, MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
            }
        }

        /**
         * Reports a close whether or not the ad finished; a reward is granted only through
         * adGratified.
         */
        @Override
        public void adClosed(String screenId, boolean wasFinished) {
            if (isDebug) {
                Log.i(TAG, wasFinished ? "Ad completed" : "Ad skipped");
                Log.i(TAG, "Ad closed");
            }
            isVideoAvailable = false;
            MoPubRewardedVideoManager.onRewardedVideoClosed(TellalinMoPubCustomRewardedVideo.class, thirdPartyUserid);
        }

        @Override
        public void adClicked(String screenId) {
            if (isDebug)
                Log.i(TAG, "Ad clicked");
            MoPubRewardedVideoManager.onRewardedVideoClicked(TellalinMoPubCustomRewardedVideo.class, thirdPartyUserid);

        }

        /**
         * Availability is cleared even when no reward is sent. Only points above zero produce a
         * completion, and the cast truncates the amount, so 2.9 points gives a reward of 2.
         */
        @Override
        public void adGratified(String screenId, double points) {
            if (isDebug)
                Log.i(TAG, "Ad gratified");
            isVideoAvailable = false;
            if (points > 0) {
                MoPubReward reward =
                        MoPubReward.success(rewardCurrency, (int) points);  //Send the currency as
                // mopub reward currency
                MoPubRewardedVideoManager.onRewardedVideoCompleted(TellalinMoPubCustomRewardedVideo.class, thirdPartyUserid, reward);
            }
        }
    }
}

/*
 * Rewarded-video counterpart of the interstitial adapter, with the same currentConfig pinning and
 * the same map keyed by ad unit id. cacheRewardedVideo takes the rewarded video instance from
 * MobileAds for the given context and loads it with the resolved ad unit id on the calling thread.
 * It leaves cacheCallback set until the listener answers it once and clears it. showRewardedVideo
 * shows a loaded ad. The listener reports opening, reward amount and close to the SDK, and a close
 * or a load failure clears currentConfig.
 */
package app.adnetwork;

import android.content.Context;
import android.text.TextUtils;

import callback.DownloadTask;
import callback.FailureCallback;
import campaign.CampaignInfo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.tellalin.sdk.AdConfig;

import app.core2.TellalinManager;
import app.log.LogFileWriter;

import java.util.HashMap;
import java.util.Map;

public class RewardedAd extends AdapterBase {

    /**
     * Reports the load of the rewarded video it was set on, its opening, reward and close to the
     * SDK, as the interstitial adapter's listener does; the other events are only logged.
     */
    public class RewardedListener implements RewardedVideoAdListener {
        public final AdConfig config;
        public RewardedVideoAd rewardedVideoAd;
        /**
         * Filled by cacheRewardedVideo before loading; the loaded ad is stored under this key.
         */
        public String adUnitId = "";

        public RewardedListener(AdConfig config) {
            this.config = config;
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            LogFileWriter.logDebug("a.a.a.d onRewardedVideoAdLoaded !!");
            rewardedAds.put(adUnitId, rewardedVideoAd);
            // only the load after a cache request is reported
            if (cacheCallback != null) {
                cacheCallback.onSuccess(0.0);
                cacheCallback = null;
            }
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            LogFileWriter.logDebug("a.a.a.d onRewardedVideoAdFailedToLoad !!");
            // Unpinning lets a later cache call use a different config.
            currentConfig = null;
            if (cacheCallback != null) {
                cacheCallback.onFailure("Ad Caching Failed");
                cacheCallback = null;
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
            LogFileWriter.logDebug("a.a.a.d onRewardedVideoAdOpened !!");
            TellalinManager.getInstance().adResultNotifier.onAdDisplayed(config, provider);
        }

        @Override
        public void onRewardedVideoStarted() {
            LogFileWriter.logDebug("a.a.a.d onRewardedVideoStarted !!");
        }

        @Override
        public void onRewardedVideoAdClosed() {
            LogFileWriter.logDebug("a.a.a.d onRewardedVideoAdClosed !!");
            // Dropping the entry makes the next cacheRewardedVideo start a new load instead of
            // reporting success.
            rewardedAds.remove(adUnitId);
            TellalinManager.getInstance().notifyAdClosed(config, provider, true);
            currentConfig = null;
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            LogFileWriter.logDebug("a.a.a.d onRewarded !!");
            // The reward amount from AdMob is passed through as the gratification value.
            TellalinManager.getInstance().adResultNotifier.onGratified(config, provider, rewardItem.getAmount());
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            LogFileWriter.logDebug("a.a.a.d onRewardedVideoAdLeftApplication !!");
        }

        @Override
        public void onRewardedVideoCompleted() {
            LogFileWriter.logDebug("a.a.a.d onRewardedVideoCompleted !!");
        }
    }



    /**
     * Keyed by resolved ad unit id, the same value the listener stores under.
     */
    public Map<String, RewardedVideoAd> rewardedAds = new HashMap<>();
    /** The cache request waiting for its load. */
    public DownloadTask<Double, String> cacheCallback;
    /**
     * Clone of the accepted config. While it is non-null, unequal configs are refused by cache,
     * show and availability checks.
     */
    public AdConfig currentConfig = null;

    /**
     * 构造函数：初始化测试用设备Id
     */
    public RewardedAd(CampaignInfo adProvider, String testDeviceIds) {
        provider = adProvider;
        this.testDeviceIds = testDeviceIds;
    }

    public void cacheRewardedVideo(AdConfig config, DownloadTask<Double, String> callback, final Context mActivity) {
        LogFileWriter.logDebug("a.a.a.d cache Ad called !");
        final RewardedListener listener = new RewardedListener(config);
        try {
            String screenId = resolveScreenId(config);
            if (TextUtils.isEmpty(screenId)) {
                callback.onFailure("Ad Caching Failed");
                return;
            }
            if (currentConfig != null) {
                if (!config.equals(currentConfig)) {
                    callback.onFailure("Fetch Ad Failed. Wrong AdConfig.");
                    return;
                }
            }
            if (currentConfig == null) {
                currentConfig = config.clone();
            }
            // A loaded ad answers this callback at once and leaves any earlier pending
            // cacheCallback as it is.
            RewardedVideoAd ad = rewardedAds.get(resolveScreenId(config));
            if (ad != null && ad.isLoaded()) {
                callback.onSuccess(0.0);
                return;
            }
            // Unlike the interstitial path, there is no Activity cast or UI-thread hop. The ad
            // unit id is passed to loadAd rather than set on the ad.
            RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mActivity);
            // Assigning here replaces any earlier unanswered callback, so only the newest cache
            // request hears the load result.
            cacheCallback = callback;
            listener.adUnitId = screenId;
            listener.rewardedVideoAd = rewardedVideoAd;
            AdRequest.Builder builder = new AdRequest.Builder();
            addTestDevices(builder);
            applyGdprConsent(builder);
            rewardedVideoAd.loadAd(screenId, builder.build());
            rewardedVideoAd.setRewardedVideoAdListener(listener);
        } catch (Throwable e) {
            // Unpinning on an exception lets a later call try any config.
            currentConfig = null;
            LogFileWriter.logException("a.a.a.d Cache Ad Failed", e);
            callback.onFailure("Ad Caching Failed");
        }
    }

    public void showRewardedVideo(AdConfig config, FailureCallback<String> callback) {
        LogFileWriter.logDebug("a.a.a.d show Video ad called !");
        String screenId = "";
        try {
            screenId = resolveScreenId(config);
            if (TextUtils.isEmpty(screenId)) {
                rewardedAds.remove(screenId);
                currentConfig = null;
                callback.onFailure("Ad Not Available !");
                return;
            }
            if (currentConfig != null) {
                if (!config.equals(currentConfig)) {
                    callback.onFailure("Fetch Ad Failed. Wrong AdConfig.");
                    return;
                }
            }
            if (currentConfig == null) {
                currentConfig = config.clone();
            }
            // The lookup uses the same resolved id as caching, so show finds only ads cached under
            // that id.
            RewardedVideoAd ad = rewardedAds.get(screenId);
            if (ad == null || !ad.isLoaded()) {
                LogFileWriter.logDebug("a.a.a.d No Ad is currently available !");
                rewardedAds.remove(screenId);
                currentConfig = null;
                callback.onFailure("Ad Not Available !");
                return;
            }

            // No callback is made on success; opening and reward arrive through RewardedListener.
            ad.show();
        } catch (Throwable e) {
            rewardedAds.remove(screenId);
            currentConfig = null;
            callback.onFailure("Ad Not Available !");
        }
    }

    public boolean isRewardedAvailable(AdConfig config){
        try {
            // As in isAdAvailable, the config check runs only when an id resolves. An empty id
            // then finds nothing in the map.
            if (!TextUtils.isEmpty(resolveScreenId(config))) {
                if (currentConfig != null) {
                    if (!config.equals(currentConfig)) {
                        LogFileWriter.logDebug("a.a.a.d Fetch Ad Failed. Wrong AdConfig.");
                        return false;
                    }
                }
            }
            RewardedVideoAd ad = rewardedAds.get(resolveScreenId(config));
            if (ad != null && ad.isLoaded()) {
                LogFileWriter.logDebug("a.a.a.d ad is available and ready !!");
                return true;
            }
        } catch (Throwable e) {
            LogFileWriter.logException("a.a.a.d Failed to find availability", e);
        }
        return false;
    }

}

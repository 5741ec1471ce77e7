/*
 * Caches and shows AdMob interstitials for one ad config at a time. cacheInterstitial resolves the
 * ad unit id, pins currentConfig to a clone of the first config, and starts a load on the UI
 * thread. The listener stores the loaded ad in interstitialAds under that unit id and answers the
 * pending cache callback once. showInterstitial and isAdAvailable look the ad up by the same id. A
 * close, a load failure or a failed show clears currentConfig so that another config can be
 * accepted.
 */
package app.adnetwork;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import callback.DownloadTask;
import callback.FailureCallback;
import campaign.CampaignInfo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.tellalin.sdk.AdConfig;

import app.core2.TellalinManager;

import app.log.LogFileWriter;

import java.util.HashMap;
import java.util.Map;

public class InterstitialAd2 extends AdapterBase {
    /**
     * Keyed by resolved ad unit id. An entry is added on load and removed on close or on a failed
     * show.
     */
    public Map<String, InterstitialAd> interstitialAds = new HashMap<>();
    public DownloadTask<Double, String> cacheCallback;
    /**
     * True once the pending cacheCallback has been answered, or once caching threw.
     * cacheInterstitial resets it to false after queuing a load, so only one load result reaches
     * that callback.
     */
    public boolean cacheFailed;
    /**
     * Clone of the config currently accepted. While it is non-null, cache and show calls with a
     * config that is not equal to it are refused.
     */
    public AdConfig currentConfig = null;

    /**
     * Each listener serves one load. cacheInterstitial fills adUnitId and interstitialAd before
     * the listener is attached.
     */
    public class InterstitialListener extends AdListener {
        public AdConfig config;
        public InterstitialAd interstitialAd = null;
        public String adUnitId = "";

        public InterstitialListener(AdConfig config) {
            this.config = config;
        }

        @Override
        public void onAdLoaded() {
            LogFileWriter.logDebug("a.a.a.b onAdLoadSucceeded !");
            // The ad is stored even if the callback was already answered, so a late load still
            // counts as available.
            interstitialAds.put(adUnitId, interstitialAd);
            // only the first load after a cache request is reported
            if (!cacheFailed) {
                cacheFailed = true;
                cacheCallback.onSuccess(0.0);
            }
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            LogFileWriter.logDebug("a.a.a.b onAdFailedToLoad ! " + error.getCode());
            // Unpinning lets the next cacheInterstitial use a different config.
            currentConfig = null;
            if (!cacheFailed) {
                cacheFailed = true;
                cacheCallback.onFailure("Ad Caching Failed");
            }
        }

        @Override
        public void onAdOpened() {
            LogFileWriter.logDebug("a.a.a.b onAdOpened !");
            TellalinManager.getInstance().adResultNotifier.onAdDisplayed(config, provider);
        }

        @Override
        public void onAdClosed() {
            LogFileWriter.logDebug("a.a.a.b onAdClosed !");
            // Removing the shown ad makes isAdAvailable report false and makes the next
            // cacheInterstitial load a new one.
            interstitialAds.remove(adUnitId);
            TellalinManager.getInstance().notifyAdClosed(config, provider, true);
            currentConfig = null;
        }
    }


    /**
     * 构造函数：初始化测试用设备Id
     */
    public InterstitialAd2(CampaignInfo adProvider, String testDeviceIds) {
        provider = adProvider;
        this.testDeviceIds = testDeviceIds;
    }

    public void cacheInterstitial(AdConfig config, DownloadTask<Double, String> callback, final Context mActivity) {
        LogFileWriter.logDebug("a.a.a.b cache Ad called !");
        final InterstitialListener listener = new InterstitialListener(config);
        String screenId = "";
        try {
            screenId = resolveScreenId(config);
            if (TextUtils.isEmpty(screenId)) {
                callback.onFailure("Ad Caching Failed");
                return;
            }
            // A different config is refused while another is pinned. An equal config passes, and
            // the first call pins its own clone.
            if (currentConfig != null) {
                if (!config.equals(currentConfig)) {
                    callback.onFailure("Fetch Ad Failed. Wrong AdConfig.");
                    return;
                }
            }
            if (currentConfig == null) {
                currentConfig = config.clone();
            }
            // An ad already loaded for this unit id answers success at once, without a new load
            // and without touching cacheCallback.
            InterstitialAd ad = interstitialAds.get(resolveScreenId(config));
            if (ad != null && ad.isLoaded()) {
                callback.onSuccess(0.0);
                return;
            }
            cacheCallback = callback;
            final InterstitialAd newAd = new InterstitialAd(mActivity);
            newAd.setAdUnitId(screenId);
            listener.adUnitId = screenId;
            listener.interstitialAd = newAd;
            ((Activity) mActivity).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdRequest.Builder builder = new AdRequest.Builder();
                    addTestDevices(builder);
                    applyGdprConsent(builder);
                    newAd.loadAd(builder.build());
                    newAd.setAdListener(listener);
                }
            });
            // Reset after the load is queued, so the listener's next load result answers this
            // callback.
            cacheFailed = false;
        } catch (Throwable e) {
            // Marking the callback answered keeps a later listener event from answering it a
            // second time.
            currentConfig = null;
            cacheFailed = true;
            LogFileWriter.logException("a.a.a.b Cache Ad failed", e);
            callback.onFailure("Ad Caching Failed");
        }
    }

    public void showInterstitial(AdConfig config, FailureCallback<String> callback) {
        LogFileWriter.logDebug("a.a.a.b show Interstitial called !");
        String screenId = "";
        try {
            screenId = resolveScreenId(config);
            if (TextUtils.isEmpty(screenId)) {
                interstitialAds.remove(screenId);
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
            // Looked up by the resolved id, so show must resolve to the same id that was used when
            // caching.
            InterstitialAd ad = interstitialAds.get(screenId);
            if (ad == null || !ad.isLoaded()) {
                LogFileWriter.logDebug("a.a.a.b No Ad is currently available !");
                interstitialAds.remove(screenId);
                currentConfig = null;
                callback.onFailure("Ad Not Available !");
                return;
            }
            // No callback is made on success; display is reported through the listener's
            // onAdOpened.
            ad.show();
        } catch (Throwable e) {
            interstitialAds.remove(screenId);
            currentConfig = null;
            callback.onFailure("Ad Not Available !");
        }
    }

    public boolean isAdAvailable(AdConfig config) {
        try {
            // The config check applies only when an id resolves. With an empty id, the lookup
            // below finds nothing, because caching never stores under an empty id.
            if (!TextUtils.isEmpty(resolveScreenId(config))) {
                if (currentConfig != null) {
                    if (!config.equals(currentConfig)) {
                        LogFileWriter.logDebug("a.a.a.b Fetch Ad Failed. Wrong AdConfig.");
                        return false;
                    }
                }
            }
            InterstitialAd ad = interstitialAds.get(resolveScreenId(config));
            if (ad != null && ad.isLoaded()) {
                LogFileWriter.logDebug("a.a.a.b ad is available and ready !");
                return true;
            }
        } catch (Throwable e) {
            LogFileWriter.logException("a.a.a.b Failed to find availability", e);
        }
        return false;
    }
}

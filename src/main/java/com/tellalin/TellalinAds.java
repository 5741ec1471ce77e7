package com.tellalin;

import android.app.Activity;
import android.content.Context;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.adnetworks.AdNetwork;
import com.tellalin.sdk.banners.TellalinBannerView;
import com.tellalin.sdk.models.TellalinAdViewConfig;
import com.tellalin.sdk.pokktnativead.TellalinNativeAd;

import app.core2.BannerLoadCallback;
import app.core2.ShowAdCallback;
import app.core2.TellalinManager;
import app.log.LogFileWriter;
import banner.BannerUnit;

/**
 * The SDK's public face: a host configures it, caches an ad for a screen id and shows it; the
 * results come back through the delegates. Each call runs through {@link TellalinManager}.
 */
public final class TellalinAds {

    /** The activity the host configured the SDK from. */
    public static java.lang.ref.WeakReference<Activity> hostActivity = new java.lang.ref.WeakReference<>(null);

    public static void setTellalinConfig(String appId, String secKey, Activity activity) {
        // Only a weak reference is kept, so the SDK does not hold the activity alive.
        hostActivity = new java.lang.ref.WeakReference<>(activity);
        TellalinManager manager = TellalinManager.getInstance();
        manager.appId = appId;
        manager.appKey = secKey;
        // A null activity throws here, after hostActivity, appId and appKey have already been
        // replaced.
        manager.application = activity.getApplication();
    }

    /** Kept as the manager's suffix and stored as "third_party_user_id" by the config check. */
    public static void setThirdPartyUserId(String userId) {
        TellalinManager.getInstance().pniSuffix = userId;
    }

    public static void setAdPlayerViewConfig(TellalinAdViewConfig config) {
        TellalinManager.getInstance().adViewConfig = config;
    }

    public static void cacheAd(String screenId, TellalinAdDelegate delegate) {
        TellalinManager.getInstance().cacheAd(new AdConfig(screenId), delegate);
    }

    /** A native ad: the delegate gets it from adReady, to place its media view in the host's own layout. */
    public static void cacheNativeAd(String screenId, NativeAdsDelegate delegate) {
        AdConfig config = new AdConfig(screenId);
        // Because isFullScreen is part of equality, a native config never equals the full-screen
        // config of the same screen id. Both can be cached side by side.
        config.isFullScreen = false;
        TellalinManager.getInstance().cacheAd(config, delegate);
    }

    /** With a banner view the ad loads into it; without one the cached full-screen ad shows. */
    public static void showAd(String screenId, TellalinAdDelegate delegate, TellalinBannerView bannerView) {
        TellalinManager manager = TellalinManager.getInstance();
        // A banner request waits for the network list and returns at once. Its delegate goes to
        // the callback, not to the notifier.
        if (bannerView != null) {
            manager.fetchAdNetworks(new BannerLoadCallback(manager, screenId, bannerView, delegate));
            return;
        }
        AdConfig config = new AdConfig(screenId);
        // A null delegate leaves any delegate already stored for this slot in place.
        if (delegate != null) {
            // The map is keyed by config equality, so this replaces the delegate of an earlier
            // full-screen request for the same screen id.
            manager.adResultNotifier.adDelegates.put(config, delegate);
        }
        manager.fetchAdNetworks(new ShowAdCallback(manager, config));
    }

    public static void destroyBanner(TellalinBannerView bannerView) {
        // The first unit that holds the view cleans it up, and the search stops there.
        for (BannerUnit unit : TellalinManager.getInstance().bannerManager.banners.values()) {
            if (unit.banners.contains(bannerView)) {
                unit.cleanupBannerView(bannerView);
                // the view is released: later ads go to the unit's other views
                unit.banners.remove(bannerView);
                return;
            }
        }
        // A view that no unit holds is only logged.
        LogFileWriter.logInfo("banner view is not shown by the SDK!");
    }

    public static String getSDKVersion() {
        return "8.0.0";
    }

    public static ConsentInfo getDataAccessConsent() {
        return TellalinManager.getInstance().consentInfo;
    }

    /** Stored on the manager and handed to every network already created. */
    public static void setDataAccessConsent(ConsentInfo consentInfo) {
        TellalinManager manager = TellalinManager.getInstance();
        manager.consentInfo = consentInfo;
        // The list stays null until networks are created; until then only the stored value
        // changes.
        if (manager.adNetworks != null) {
            for (AdNetwork network : manager.adNetworks) {
                network.notifyDataConsentChanged(consentInfo);
            }
        }
    }

    public static final class Debugging {
        public static void shouldDebug(Context context, boolean debug) {
            // The context is not used; only the log writer's switch changes.
            LogFileWriter.enabled = debug;
        }
    }

    /** The publisher's GDPR answer; user data stays back while it applies without consent. */
    public static class ConsentInfo {
        private boolean gdprApplicable;
        private boolean gdprConsentAvailable;

        public void setGDPRApplicable(boolean applicable) {
            gdprApplicable = applicable;
        }

        public void setGDPRConsentAvailable(boolean available) {
            gdprConsentAvailable = available;
        }

        public boolean isGDPRApplicable() {
            return gdprApplicable;
        }

        public boolean isGDPRConsentAvailable() {
            return gdprConsentAvailable;
        }

        /**
         * Restricted only when GDPR applies and consent is missing. With both flags false, the
         * default, nothing is restricted.
         */
        public boolean isGDPRRestricted() {
            return gdprApplicable && !gdprConsentAvailable;
        }
    }

    public interface AdDelegate {
    }

    public interface TellalinAdDelegate extends AdDelegate {
        void adCachingResult(String screenId, boolean isCached, double reward, String errorMessage);

        void adDisplayedResult(String screenId, boolean isDisplayed, String errorMessage);

        void adClosed(String screenId, boolean isCompleted);

        void adClicked(String screenId);

        void adGratified(String screenId, double reward);
    }

    public interface BannerAdDelegate extends TellalinAdDelegate {
        void bannerExpanded(String screenId);

        void bannerResized(String screenId);

        void bannerCollapsed(String screenId);
    }

    public interface NativeAdsDelegate extends AdDelegate {
        void adReady(String screenId, TellalinNativeAd nativeAd);

        void adFailed(String screenId, String errorMessage);

        void adClosed(String screenId, boolean isCompleted);
    }

    public static final class InGameAd {
        public interface IGADelegate {
            void igaAssetsReady(String screenId, String assetsJson);

            void igaAssetsFailed(String screenId, String errorMessage);
        }
    }
}

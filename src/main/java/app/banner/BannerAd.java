/*
 * Holds AdMob banner views per config and picks their size. On its first load while adLoaded is
 * false, BannerListener stores its view, swaps it into the first container of its BannerUnit and
 * reports success through loadCallback. With no container, it destroys the stored view instead.
 * destroyBanner releases and forgets a config's view, and chooseAdSize picks the first listed
 * standard size that fits the config's dimensions.
 */
package app.banner;

import app.adnetwork.AdapterBase;
import banner.BannerUnit;
import callback.DownloadTask;
import campaign.CampaignInfo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.banners.TellalinBannerView;

import android.text.TextUtils;

import app.log.LogFileWriter;

import ads.vast.AdCampaign;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerAd extends AdapterBase {
    /**
     * Once true, later onAdLoaded calls do nothing; nothing here resets it.
     */
    public boolean adLoaded;
    /**
     * Keyed by AdConfig, so lookups depend on AdConfig's equals and hashCode.
     */
    public Map<AdConfig, AdView> bannerViews = new HashMap<>();
    public DownloadTask<AdCampaign, String> loadCallback;

    public class BannerListener extends AdListener {
        public final AdConfig config;
        public AdView bannerView = null;
        public BannerUnit containers;

        public BannerListener(AdConfig config) {
            this.config = config;
        }

        @Override
        public void onAdOpened() {
            LogFileWriter.logDebug("a.a.a.a onAdOpened !");
        }

        @Override
        public void onAdLoaded() {
            LogFileWriter.logDebug("a.a.a.a onAdLoadSucceeded !");
            if (!adLoaded) {
                // An existing view for the config is kept rather than replaced.
                if (!bannerViews.containsKey(config)) {
                    bannerViews.put(config, bannerView);
                }
                adLoaded = true;
                List<TellalinBannerView> newBanners = containers.banners;
                if (newBanners.size() > 0) {
                    TellalinBannerView container = newBanners.get(0);
                    // Only the container's first child is removed before the new view is added.
                    if (container.getChildAt(0) != null) {
                        container.removeView(container.getChildAt(0));
                    }
                    container.addView(bannerView);
                    loadCallback.onSuccess(null);
                } else {
                    // With no container, the view is destroyed, but only if the config resolves a
                    // non-empty screen id.
                    destroyBanner(config);
                }
            }
        }

        @Override
        public void onAdClosed() {
            LogFileWriter.logDebug("a.a.a.a onAdClosed !");
        }
    }


    /**
     * 构造函数：初始化测试用设备Id
     */
    public BannerAd(CampaignInfo adProvider, String testDeviceIds) {
        provider = adProvider;
        this.testDeviceIds = testDeviceIds;
    }

    /**
     * 销毁已加载的Banner广告
     */
    public void destroyBanner(AdConfig config) {
        // The screen id serves only as a gate here; the view itself is found by config.
        String screenId = resolveScreenId(config);
        if (!TextUtils.isEmpty(screenId)) {
            AdView adView = bannerViews.get(config);
            if (adView != null) {
                adView.destroy();
                bannerViews.remove(config);
            }
        }
    }

    /**
     * 根据配置的尺寸分配适当的广告尺寸
     */
    public final AdSize chooseAdSize(AdConfig config) {
        // Sizes are tried from LEADERBOARD down, and the first one that fits both height and width
        // wins. For example, 400 wide and 120 high fails LEADERBOARD (728 by 90) on width and gets
        // LARGE_BANNER (320 by 100). Anything smaller than every listed size, such as 200 by 40,
        // falls through to SMART_BANNER.
        int height = config.sHeight;
        int width = config.sWidth;
        AdSize adSize = AdSize.LEADERBOARD;
        if (height >= adSize.getHeight() && width >= adSize.getWidth()) {
            return adSize;
        }
        adSize = AdSize.LARGE_BANNER;
        if (height >= adSize.getHeight() && width >= adSize.getWidth()) {
            return adSize;
        }
        adSize = AdSize.FULL_BANNER;
        if (height >= adSize.getHeight() && width >= adSize.getWidth()) {
            return adSize;
        }
        adSize = AdSize.BANNER;
        if (height >= adSize.getHeight() && width >= adSize.getWidth()) {
            return adSize;
        }
        adSize = AdSize.MEDIUM_RECTANGLE;
        if (height >= adSize.getHeight() && width >= adSize.getWidth()) {
            return adSize;
        }
        adSize = AdSize.WIDE_SKYSCRAPER;
        if (height >= adSize.getHeight() && width >= adSize.getWidth()) {
            return adSize;
        }
        return AdSize.SMART_BANNER;
    }

}

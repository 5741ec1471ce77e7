/*
 * Holds the banner state for one ad config: host containers, the last accepted campaign and
 * network, a presenter per container, and a refresh timer on the main looper. BannerLoader feeds
 * results into setCampaign and then calls scheduleRefresh. When the timer fires, refreshTask
 * defers while the banner is expanded or any container is hidden, and stops when there are no
 * containers. Otherwise it clears the containers and restarts the loader over the manager's
 * network list. Expand codes from presenters set expandDepth, which blocks refresh and campaign
 * swaps, and are forwarded to the banner delegate.
 */
package banner;

import ads.omid.OmManager;
import ads.request.OfferUtils;
import ads.vast.AdCampaign;
import android.os.Handler;
import android.os.Looper;
import app.core2.AdCallbackDispatcher;
import app.core2.TellalinManager;
import app.log.LogFileWriter;
import com.tellalin.TellalinAds;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.adnetworks.AdNetwork;
import com.tellalin.sdk.banners.TellalinBannerView;
import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewLayout;
import ads.tracking.AdManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

public class BannerUnit implements BannerListener {

    public final AdConfig adConfig;
    public final BannerLoader loader;
    public BannerPresenter presenter;
    public AdCampaign campaign;

    /**
     * Host containers; setCampaign fills each one, and refreshTask cancels itself when this list
     * is empty.
     */
    public final ArrayList<TellalinBannerView> banners = new ArrayList<>();

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Network from the last setCampaign call that got past the expand check, even if its campaign
     * was then rejected. It becomes lastNetwork for the next load and is asked to destroy
     * non-MRAID banner views.
     */
    public AdNetwork network = null;
    /**
     * Above zero while an expand or resize state is open; refresh and campaign swaps wait while it
     * is above zero.
     */
    public int expandDepth = 0;
    public boolean refreshScheduled = false;

    public BannerUnit(AdConfig config, BannerLoader loader) {
        this.adConfig = config;
        this.loader = loader;
    }

    public void cancelRefresh() {
        handler.removeCallbacks(refreshTask);
        refreshScheduled = false;
    }

    /**
     * The delay comes from the current campaign, or is 60000 ms when none has been accepted; a
     * timeout of exactly -1000 posts nothing and clears any pending refresh instead. Example: a
     * campaign timeout of 30000 posts refreshTask 30 s later and sets the flag, so a second call
     * before it fires does nothing.
     */
    public void scheduleRefresh() {
        if (!refreshScheduled) {
            final long time_millis = campaign != null ? campaign.getTimeoutMillis() : 60000;
            if (time_millis != -1000) {
                handler.postDelayed(refreshTask, time_millis);
                refreshScheduled = true;
            } else {
                cancelRefresh();
            }
        }
    }
    /**
     * Holds one presenter per container and is refilled on each accepted campaign; the presenter
     * field keeps only the last one created.
     */
    public HashMap<TellalinBannerView, BannerPresenter> presenters = new HashMap<>();

    /**
     * Codes 1, 2 and 0 map to bannerExpanded, bannerResized and bannerCollapsed on the delegate
     * registered for adConfig, which is cast to BannerAdDelegate. expandDepth is set before the
     * null checks, so it changes even when no delegate is called. Any other code, such as 3 or -1,
     * only sets expandDepth to 1 or 0.
     */
    public void onExpandStateChanged(int status) {
        LogFileWriter.logDebug("Banner Expanded or resized for screen : " + status);
        // Any positive status marks the unit as expanded or resized and zero or below clears it,
        // so a single close (0) ends any run of resizes (2) and expands (1).
        expandDepth = status > 0 ? 1 : 0;

        if (adConfig == null || network == null)
            return;

        if (status == 1) {
            AdCallbackDispatcher notifier = TellalinManager.getInstance().adResultNotifier;
            network.getAdNetworkInfo();
            TellalinAds.AdDelegate delegate = notifier.adDelegates.get(adConfig);
            if (delegate == null) {
                LogFileWriter.logInfo("BannerAdDelegate is not implemented!");
            } else {
                ((TellalinAds.BannerAdDelegate) delegate).bannerExpanded(adConfig.screenId);
            }
        } else if (status == 2) {
            AdCallbackDispatcher notifier = TellalinManager.getInstance().adResultNotifier;
            network.getAdNetworkInfo();
            TellalinAds.AdDelegate delegate = notifier.adDelegates.get(adConfig);
            if (delegate == null) {
                LogFileWriter.logInfo("BannerAdDelegate is not implemented!");
            } else {
                ((TellalinAds.BannerAdDelegate) delegate).bannerResized(adConfig.screenId);
            }
        } else if (status == 0) {
            AdCallbackDispatcher notifier = TellalinManager.getInstance().adResultNotifier;
            network.getAdNetworkInfo();
            TellalinAds.AdDelegate delegate = notifier.adDelegates.get(adConfig);
            if (delegate == null) {
                LogFileWriter.logInfo("BannerAdDelegate is not implemented!");
            } else {
                ((TellalinAds.BannerAdDelegate) delegate).bannerCollapsed(adConfig.screenId);
            }
        }
    }

    public final Runnable refreshTask = new Runnable() {

        @Override
        public void run() {
            LogFileWriter.logInfo("refreshing available banners...");

            // An expanded banner defers the refresh by a full interval rather than dropping it;
            // clearing the flag first lets scheduleRefresh post again.
            if (expandDepth > 0) {
                LogFileWriter.logInfo("a banner is resized or expanded, aborting refresh!");
                refreshScheduled = false;
                scheduleRefresh();
                return;
            }
            if (banners.size() == 0) {
                LogFileWriter.logInfo("no container found, aborting refresh!");
                cancelRefresh();
                return;
            }

            // One hidden container defers the refresh for all of them, so a placement in the
            // background keeps its current creative.
            boolean hidden = false;
            for (TellalinBannerView bannerView : banners) {
                if (!bannerView.isShown()) {
                    LogFileWriter.logInfo("banner is in background, aborting refresh!");
                    hidden = true;
                    break;
                }
            }
            if (hidden) {
                refreshScheduled = false;
                scheduleRefresh();
                return;
            }

            final BannerUnit thisUnit = BannerUnit.this;
            final List<AdNetwork> networks = TellalinManager.getInstance().adNetworks;

            // With no network list nothing is loaded and no further refresh is posted, though the
            // flag is still cleared below.
            if (networks != null && expandDepth <= 0) {
                ListIterator<AdNetwork> itr = networks.listIterator();

                // Containers are emptied before the load starts. thisUnit.network is passed so
                // that an empty network list still reports the previous network on failure.
                for (TellalinBannerView v : banners) {
                    cleanupBannerView(v);
                }
                loader.loadBanner(adConfig, itr, thisUnit, thisUnit.network, "");
            }
            refreshScheduled = false;
        }
    };

    /**
     * Ends the measurement session when a presenter exists, then releases and destroys each MRAID
     * layout child. For each other child it asks the current network to destroy its banner, and
     * the container is emptied at the end either way.
     */
    public final void cleanupBannerView(final TellalinBannerView bannerView) {
        LogFileWriter.logInfo("Banner container cleanup");
        if (bannerView == null) {
            return;
        }

        TellalinMRAIDViewLayout webView = null;

        if (presenter != null) {
            OmManager.getInstance().destroySession();
        }

        int count = bannerView.getChildCount();
        for (int i = 0; i < count; i++) {
            if (bannerView.getChildAt(i) instanceof TellalinMRAIDViewLayout) {
                webView = (TellalinMRAIDViewLayout) bannerView.getChildAt(i);

                if (webView != null) {
                    webView.release();
                    webView.removeAllViews();
                    webView.destroy();
                }
            } else {
                if (network != null) {
                    network.destroyBannerAd(adConfig);
                }
            }
        }
        bannerView.removeAllViews();
    }

    /**
     * Returns true once a campaign with non-empty ad text is accepted, even if there are no
     * containers. It returns false with nothing changed while expanded, and false after updating
     * network when the campaign is null or its text is empty. It also returns false if anything
     * throws, and BannerLoader reports failure on false for its isTellalinNetwork path.
     */
    public boolean setCampaign(AdCampaign campaign, AdNetwork network) {

        try {
            if (expandDepth > 0) {
                LogFileWriter.logInfo("ignoring setting ad-campaign, banner is in resized state!");
                return false;
            }
            this.network = network;

            if (campaign == null || !OfferUtils.isNotEmpty(campaign.getAdText(null))) {
                return false;
            }
            this.campaign = campaign;

            for (int i = 0; i < banners.size(); i++) {
                TellalinBannerView container = banners.get(i);
                int count = container.getChildCount();
                for (int j = 0; j < count; j++) {
                    if (container.getChildAt(j) instanceof TellalinMRAIDViewLayout) {
                        TellalinMRAIDViewLayout bannerAdView = (TellalinMRAIDViewLayout) container.getChildAt(j);
                        if (bannerAdView != null) {
                            bannerAdView.release();
                            bannerAdView.removeAllViews();
                            bannerAdView.destroy();
                            container.removeView(bannerAdView);
                        } else {
                            LogFileWriter.logError("TellalinMRAIDViewLayout Null");
                        }
                    }
                }
            }

            // The accepted campaign is cleared from AdManager only when at least one container
            // will show it.
            if (banners.size() > 0) {
                AdManager.getInstance().clearCampaign(campaign);
            }

            for (int i = 0; i < banners.size(); i++) {
                TellalinBannerView container = banners.get(i);
                // Each container gets its own presenter, built with the container's context and
                // the accepting network's info. This unit is set as listener so layout callbacks
                // return here.
                presenter = new BannerPresenter(container.getContext(),campaign, network.getAdNetworkInfo(), adConfig);
                presenter.listener = this;
                presenter.attachLayout(container);
                presenters.put(container,presenter);
            }
            return true;
        } catch (Throwable ignored) {
            LogFileWriter.logException("[BannerUnit][setAdCampaignForBanner]", ignored);
        }
        return false;
    }
}

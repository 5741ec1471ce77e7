/*
 * Drives one MRAID banner inside a host container for a BannerUnit. attachLayout builds a
 * TellalinMRAIDViewLayout from the campaign and adds it to the container. The layout then calls
 * back here on load, failure, expand, resize, close and unload, and those callbacks cast the
 * listener to BannerUnit to relay expand codes, success, failure and refresh. Ad clicks go through
 * the controller's click handler, which can tear the layout down, while tagged view taps route the
 * info button or report a click. Most inherited timer, sensor and message hooks do nothing or only
 * log.
 */
package banner;

import app.vast.LogHelper;
import ads.omid.Extension;
import ads.omid.OmManager;
import ads.vast.AdCampaign;
import android.content.Context;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;
import app.core2.AdCallbackDispatcher;
import app.core2.TellalinManager;
import app.log.LogFileWriter;
import app.vast.Logs;
import app.vast.MessageBuilder;
import ad.card.BaseAdCard;
import ad.card.JsBridgeProvider;
import campaign.CampaignInfo;
import com.iab.omid.library.pokkt.adsession.Owner;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.adnetworks.AdNetwork;
import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewLayout;
import location.LocationCallback;
import webview.ActionWebView;

import java.util.ArrayList;
import java.util.List;

public class BannerPresenter extends BaseAdCard implements LocationCallback{
    public BannerListener listener;

    public BannerPresenter(Context context, AdCampaign campaign, CampaignInfo campaignInfo, AdConfig adConfig) {
        super(context, campaign, campaignInfo, adConfig);
    }

    @Override
    public View createView() {
        return null;
    }

    @Override
    public void showCard() {

    }

    @Override
    public void resumeTimer() {
        LogFileWriter.logDebug("Banner Resumed");
    }

    @Override
    public void onTimerTick(long millisUntilFinished) {

    }

    @Override
    public void onTimerFinished() {

    }

    @Override
    public void pauseTimer() {
        LogFileWriter.logDebug("Banner paused");
    }


    @Override
    public void onMessage(String s, String s1) {

    }

    @Override
    public void onCustomEvent(String s, String s1) {

    }

    @Override
    public void onReady() {

    }

    @Override
    public void onExposureChanged(float v) {

    }

    @Override
    public void onExit() {

    }

    @Override
    public void onSensorChanged(String s, float v, float v1, float v2) {

    }

    @Override
    public void setViewVisibility(String s, int i) {
        // Forwarded only while a layout exists; after a click has torn the layout down, visibility
        // requests are dropped.
        if (layout != null)
            layout.controller.setViewVisibility(s, i);
    }

    @Override
    public void onVolumeChanged(float v) {

    }

    @Override
    public void onAdClick(String clickUrl, final String searchText, final String formattedUrl) {
        try {
            // handleClick reports whether the click was handled, and only then is the layout
            // released, destroyed and set to null. Any throwable from either step is logged and
            // swallowed.
            final boolean b = this.layout.controller.clickHandler.handleClick(context , clickUrl, searchText, formattedUrl, campaign, "0");
            if (b) {
                if (layout != null) {
                    layout.release();
                    layout.removeAllViews();
                    layout.destroy();
                    layout = null;
                }
            }
        } catch (Throwable t) {
            LogFileWriter.logException("", t);
        }
    }

    @Override
    public void onTrackingEvent(String s, String s1) {

    }

    @Override
    public JsBridgeProvider.JsBridge getJsBridge() {
        return null;
    }

    public TellalinMRAIDViewLayout layout;

    /**
     * An existing layout has its children removed and its web view destroyed before a new one is
     * built. The new layout copies the container's layout params and receives this presenter in
     * both callback slots.
     */
    public void attachLayout(ViewGroup container) {
        if (layout != null) {
            LogFileWriter.logError("[TellalinBannerPresenter] Destroying again which suppose to be done earlier");

            layout.removeAllViews();
            layout.webView.destroy();
            layout = null;
        }

        layout = new TellalinMRAIDViewLayout(context, true);
        layout.load(campaign.getOfferId(), campaign.getAdText(context), this, 5, this);
        layout.setLayoutParams(container.getLayoutParams());

        container.addView(layout);
    }

    @Override
    public boolean onResized(TellalinMRAIDViewLayout layout, int x, int y, int width, int height) {
        // Resize is sent as code 2, expand as 1 and close as 0, which are the codes
        // BannerUnit.onExpandStateChanged maps to delegate calls and to its expandDepth gate. The
        // listener is cast to BannerUnit, so it must be one.
        if (listener != null) {
            ((BannerUnit) listener).onExpandStateChanged(2);
        }
        return true;
    }

    @Override
    public void onRendered(TellalinMRAIDViewLayout layout) {
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onExpanded(final TellalinMRAIDViewLayout layout) {
        LogFileWriter.logInfo("banner expanded!");
        if (listener != null) {
            ((BannerUnit) listener).onExpandStateChanged(1);
        }
    }

    @Override
    public void onClosed(final TellalinMRAIDViewLayout layout) {
        LogFileWriter.logInfo("banner closed!");
        if (listener != null) {
            ((BannerUnit) listener).onExpandStateChanged(0);
        }
    }

    @Override
    public void onLoaded(final TellalinMRAIDViewLayout layout) {
        LogFileWriter.logInfo("banner loaded!");

        // The info-button view is made visible only when feedback is allowed; otherwise it is set
        // to GONE.
        if(canShowFeedback()){
            this.layout.enableFeedback();
            this.layout.controller.setViewVisibility("tellalin_tag_trigger_info_button", View.VISIBLE);
        } else {
            this.layout.controller.setViewVisibility("tellalin_tag_trigger_info_button", View.GONE);
        }

        // Measurement setup has two paths. Campaigns carrying extensions register them through
        // setUpNative, and campaigns without extensions register the web view as a NATIVE-owned
        // session. Both run only when the OM SDK is available and OmManager is enabled; otherwise
        // nothing is registered.
        if (campaign.getExtensions() != null && campaign.getExtensions().size() > 0) {
            OmManager omManager = OmManager.getInstance();
            ActionWebView webView = this.layout.webView;
            List<Extension> extensions = campaign.getExtensions();
            ArrayList<View> subViews = this.layout.getSubViews();
            if (OmManager.isOmSdkAvailable() && omManager.enabled) {
                omManager.setUpNative(webView, extensions, subViews, false);
            }
        } else {
            OmManager omManager = OmManager.getInstance();
            ActionWebView webView = this.layout.webView;
            ArrayList<View> subViews = this.layout.getSubViews();
            if (OmManager.isOmSdkAvailable() && omManager.enabled) {
                omManager.setUpWebView(webView, Owner.NATIVE, subViews);
            }
        }

        // Success is reported here, after the creative has rendered, using the unit's current
        // network. BannerLoader sends no displayed notification on its isTellalinNetwork path, so
        // this covers that case.
        if (listener != null) {
            BannerUnit unit = (BannerUnit) listener;
            LogFileWriter.logDebug(MessageBuilder.create("Banner Loaded for screen : ").append(unit.adConfig.screenId).toString());
            TellalinManager.getInstance().adResultNotifier.onAdDisplayed(unit.adConfig, unit.network.getAdNetworkInfo());
        }

    }

    @Override
    public void onLoadFailed(final TellalinMRAIDViewLayout layout, final String errorMsg) {
        LogHelper.logConcat("banner load failed and error message is: ", errorMsg);
        if (listener != null) {
            BannerUnit unit = (BannerUnit) listener;
            Logs.appendAndLog(MessageBuilder.create("Banner Load Failed for screen : "), unit.adConfig.screenId);
            // Failure is reported once per child view of every container, not once per load. Two
            // containers with one child each produce two onAdFailed calls, and containers with no
            // children produce none.
            for (int i = 0; i < unit.banners.size(); i++) {
                int childCount = unit.banners.get(i).getChildCount();
                for (int j = 0; j < childCount; j++) {
                    AdCallbackDispatcher notifier = TellalinManager.getInstance().adResultNotifier;
                    AdConfig config = unit.adConfig;
                    AdNetwork network = unit.network;
                    notifier.onAdFailed(config, errorMsg, network != null ? network.getAdNetworkInfo() : null);
                }
            }
        }
    }

    @Override
    public void onUnloaded(final TellalinMRAIDViewLayout layout) {
        // An unloaded creative triggers an immediate refresh. Any pending delayed refresh is
        // cancelled first so it cannot start a second load, and then refreshTask runs
        // synchronously on the calling thread.
        if (listener != null) {
            BannerUnit unit = (BannerUnit) listener;
            Logs.appendAndLog(MessageBuilder.create("Banner UnLoaded for screen : "), unit.adConfig.screenId);
            if (unit.refreshScheduled) {
                unit.cancelRefresh();
            }
            unit.refreshTask.run();
        }
    }

    @Override
    public void handleViewClick(View v) {
        // The view's tag must be a non-null String, because the cast and the switch throw
        // otherwise. Tags other than the two handled below are ignored.
        final String clickUrl = (String) v.getTag();
        switch (clickUrl) {
            case "tellalin_tag_trigger_info_button":
            {
                // Checked because onAdClick may already have released the layout and set it to
                // null.
                if(layout != null)
                    layout.controller.onInfoButtonClick(v);
                break;
            }
            case "tellalin_tag_mraid_web_view":
            {
                TellalinManager.getInstance().adResultNotifier.onAdClicked(adConfig);
                break;
            }
        }
    }

}

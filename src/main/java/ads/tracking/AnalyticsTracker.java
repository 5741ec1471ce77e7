/*
 * Feeds Moat analytics for video ads and web-view ads, and keeps working when the Moat SDK is
 * absent. The constructor probes Moat classes, starts Moat with the manager's application and
 * creates a factory. It sets enabled only when the probe succeeds and the campaign category is
 * non-empty. The video path runs onAdPrepared to build a tracker, then reportEvent and setVolume
 * once videoPrepared is true. The web path runs attachWebViewTracker, then startWebViewTracking,
 * then stopWebViewTracking. Moat calls sit in try blocks that log any Throwable.
 */
package ads.tracking;

import android.content.Context;
import android.webkit.WebView;

import com.moat.analytics.mobile.pokk.MoatAdEvent;
import com.moat.analytics.mobile.pokk.MoatAdEventType;
import com.moat.analytics.mobile.pokk.MoatAnalytics;
import com.moat.analytics.mobile.pokk.MoatFactory;
import com.moat.analytics.mobile.pokk.MoatOptions;
import com.moat.analytics.mobile.pokk.ReactiveVideoTracker;
import com.moat.analytics.mobile.pokk.ReactiveVideoTrackerPlugin;
import com.moat.analytics.mobile.pokk.WebAdTracker;
import com.tellalin.sdk.TellalinAdActivity;

import ads.request.OfferUtils;
import ads.vast.AdCampaign;
import app.core2.TellalinManager;
import app.log.LogFileWriter;

public class AnalyticsTracker {

    /**
     * Checked first by every method below, so while it is false each of them does nothing.
     */
    public boolean enabled = false;
    /**
     * Gates reportEvent and setVolume alongside enabled. When it is already true, onAdPrepared
     * does not build another tracker.
     */
    public boolean videoPrepared;
    /**
     * Assigned just before enabled in the constructor, so it is non-null whenever enabled is true.
     */
    public MoatFactory factory;
    /**
     * Set by onAdPrepared. reportEvent and setVolume use it without a null check, so a missing
     * tracker shows up as a caught, logged exception.
     */
    public ReactiveVideoTracker videoTracker;
    /**
     * Set by attachWebViewTracker. Start and stop do nothing while it is null.
     */
    public WebAdTracker webAdTracker;

    public AnalyticsTracker(AdCampaign data) {
        // A null campaign leaves tracking disabled for the life of this instance.
        if (data != null) {
            try {
                boolean moatApiAvailable = false;
                try {
                    // touching Moat classes fails when the SDK is not bundled
                    @SuppressWarnings("unused")
                    Integer v = MoatAdEvent.a;
                    @SuppressWarnings("unused")
                    MoatAdEventType type = MoatAdEventType.AD_EVT_FIRST_QUARTILE;
                    moatApiAvailable = true;
                } catch (Throwable e) {
                    LogFileWriter.logError("MOAT SDK Not Available !");
                }

                // The campaign category is the string logged as the partner id and later handed to
                // the video plugin. If it is empty, enabled stays false.
                if (moatApiAvailable && OfferUtils.isNotEmpty(data.getCategory())) {
                    LogFileWriter.logInfo("Moat Initializing with partner Id " + data.getCategory());
                    MoatOptions options = new MoatOptions();
                    // Moat's own logging follows the app's log-file switch.
                    options.loggingEnabled = LogFileWriter.enabled;
                    // Without an application Moat is not started. The factory is still created and
                    // enabled still becomes true below.
                    if (TellalinManager.getInstance().application != null) {
                        MoatAnalytics.getInstance().start(options, TellalinManager.getInstance().application);
                    } else
                        LogFileWriter.logError("Could not start MOAT as activity not set");
                    factory = MoatFactory.create();
                    enabled = true;
                }

            } catch (Throwable e) {
                // Reached if starting Moat or creating the factory throws. Because enabled is
                // assigned last, it stays false.
                LogFileWriter.logException("Moat Tracker Init Failed", e);

            }

        }

    }

    /**
     * Skips a null or ended campaign, disabled tracking, an empty category, or a video already
     * marked prepared. A failed tracker creation is logged and leaves videoTracker as it was.
     */
    public void onAdPrepared(AdCampaign data) {
        if (data == null) return;
        if (data.ended) return;
        if (enabled && OfferUtils.isNotEmpty(data.getCategory()) && !videoPrepared) {
            try {
                LogFileWriter.logInfo("Moat Ad Prepared Event");
                videoTracker = factory.createCustomTracker(new ReactiveVideoTrackerPlugin(data.getCategory()));
            } catch (Throwable e) {
                LogFileWriter.logException("Moat Ad Tracker Failed", e);
            }
        }
    }

    /**
     * Maps an AdEvent to the matching Moat event type, carrying the given speed value, and
     * dispatches it on the activity's UI thread. An AdEvent without a case here produces no event.
     */
    public void reportEvent(Context context, AdEvent adEvent, int speed) {
        if (enabled && videoPrepared) {
            MoatAdEvent moatAdEvent = null;
            switch (adEvent) {
                case FIRST_QUARTILE:
                    moatAdEvent = new MoatAdEvent(MoatAdEventType.AD_EVT_FIRST_QUARTILE, speed);
                    break;
                case MID_POINT:
                    moatAdEvent = new MoatAdEvent(MoatAdEventType.AD_EVT_MID_POINT, speed);
                    break;
                case THIRD_QUARTILE:
                    moatAdEvent = new MoatAdEvent(MoatAdEventType.AD_EVT_THIRD_QUARTILE, speed);
                    break;
                case COMPLETE:
                    // Only COMPLETE rewrites -1: a speed of -1 reaches Moat as Integer.MIN_VALUE
                    // (-2147483648), while any other value, such as 0 or 5, passes unchanged.
                    moatAdEvent = new MoatAdEvent(MoatAdEventType.AD_EVT_COMPLETE, speed == -1 ? Integer.MIN_VALUE : speed);
                    break;
                case PAUSED:
                    moatAdEvent = new MoatAdEvent(MoatAdEventType.AD_EVT_PAUSED, speed);
                    break;
                case PLAYING:
                    moatAdEvent = new MoatAdEvent(MoatAdEventType.AD_EVT_PLAYING, speed);
                    break;
                case START:
                    moatAdEvent = new MoatAdEvent(MoatAdEventType.AD_EVT_START, speed);
                    break;
                case STOPPED:
                    moatAdEvent = new MoatAdEvent(MoatAdEventType.AD_EVT_STOPPED, speed);
                    break;
                case SKIPPED:
                    moatAdEvent = new MoatAdEvent(MoatAdEventType.AD_EVT_SKIPPED, speed);
                    break;
                default:
                    break;
            }

            if (moatAdEvent != null) {
                LogFileWriter.logInfo("Moat Ad dispatchEvent " + adEvent);

                // With a null context the event is logged above but never dispatched.
                if (context != null) {
                    try {
                        // Copied to a final local so the Runnable can capture it. The cast
                        // requires a TellalinAdActivity. Any other context throws, and the catch
                        // below logs it.
                        final MoatAdEvent evt = moatAdEvent;
                        ((TellalinAdActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This runs later on the UI thread, after the outer try has
                                // returned. A null tracker or a Moat failure must therefore be
                                // caught here.
                                try {
                                    videoTracker.dispatchEvent(evt);
                                } catch (Throwable e) {
                                    LogFileWriter.logException("Moat dispatchEvent Failed", e);
                                }
                            }
                        });

                    } catch (Throwable e) {
                        LogFileWriter.logException("Moat dispatchEvent Failed", e);
                    }
                }
            }
        }
    }

    /**
     * Passes Moat's muted or unmuted volume constant. It does nothing until both enabled and
     * videoPrepared are true.
     */
    public void setVolume(boolean muted) {
        if (enabled && videoPrepared) {
            double volume = MoatAdEvent.VOLUME_UNMUTED;
            if (muted)
                volume = MoatAdEvent.VOLUME_MUTED;

            LogFileWriter.logInfo("Moat Ad setPlayerVolume");
            try {
                videoTracker.setPlayerVolume(volume);
            } catch (Throwable e) {
                LogFileWriter.logException("Moat setPlayerVolume Failed", e);
            }
        }
    }

    /**
     * Needs attachWebViewTracker to have run first. Otherwise webAdTracker is null and nothing
     * happens.
     */
    public void startWebViewTracking() {

        if (enabled && webAdTracker != null) {
            LogFileWriter.logInfo("Moat WebViewAd Start tracking");
            try {
                webAdTracker.startTracking();
                LogFileWriter.logDebug("Moat WebViewAd Tracking : Started");
            } catch (Throwable e) {
                LogFileWriter.logException("Moat WebViewAd Tracker Failed", e);
            }
        }
    }


    /**
     * data must be non-null when tracking is enabled. The category check dereferences it before
     * the try, so a null would throw out of this method.
     */
    public void attachWebViewTracker(WebView webView, AdCampaign data) {
        if (enabled && OfferUtils.isNotEmpty(data.getCategory())) {
            try {
                LogFileWriter.logInfo("Moat WebViewAd Event");
                // Each call replaces any previously attached web tracker without stopping it.
                webAdTracker = factory.createWebAdTracker(webView);
                webAdTracker.setListener(new MoatWebViewListener());
            } catch (Throwable e) {
                LogFileWriter.logException("Moat WebViewAd Tracker Failed", e);
            }
        }

    }

    /**
     * Removes the listener and then stops tracking. The webAdTracker reference is kept afterwards.
     */
    public void stopWebViewTracking() {
        if (enabled && webAdTracker != null) {
            LogFileWriter.logInfo("Moat WebViewAd stop tracking");
            try {
                webAdTracker.removeListener();

                webAdTracker.stopTracking();
            } catch (Throwable e) {
                LogFileWriter.logException("Moat stopWebViewAdTracking Failed", e);
            }
        }
    }


}

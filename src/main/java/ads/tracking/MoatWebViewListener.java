/*
 * Logs Moat web-view tracker notifications with a WebViewAd label. AnalyticsTracker attaches a new
 * instance to each web ad tracker it creates, so tracking start, start failure and stop for those
 * ads show up here.
 */
package ads.tracking;

import app.vast.LogHelper;
import com.moat.analytics.mobile.pokk.TrackerListener;


public class MoatWebViewListener implements TrackerListener {

    @Override
    public void onTrackingStarted(String message) {
        LogHelper.logConcat("Moat WebViewAd onTrackingStarted: ", message);
    }

    @Override
    public void onTrackingFailedToStart(String message) {
        LogHelper.logConcat("Moat WebViewAd onTrackingFailedToStart: ", message);
    }

    @Override
    public void onTrackingStopped(String message) {
        LogHelper.logConcat("Moat WebViewAd onTrackingStopped: ", message);
    }
}

/*
 * Logs the three Moat tracker notifications for banner web-view ads: tracking started, failed to
 * start and stopped. Each message is prefixed with a banner label through LogHelper.logConcat.
 */
package ads.tracking;

import app.vast.LogHelper;
import com.moat.analytics.mobile.pokk.TrackerListener;


public class MoatBannerListener implements TrackerListener {

    @Override
    public void onTrackingStarted(String message) {
        LogHelper.logConcat("Moat Banner WebViewAd onTrackingStarted: ", message);
    }

    @Override
    public void onTrackingFailedToStart(String message) {
        LogHelper.logConcat("Moat Banner WebViewAd onTrackingFailedToStart: ", message);
    }

    @Override
    public void onTrackingStopped(String message) {
        LogHelper.logConcat("Moat Banner WebViewAd onTrackingStopped: ", message);
    }
}

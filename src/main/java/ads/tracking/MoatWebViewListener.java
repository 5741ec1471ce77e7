package ads.tracking;

import com.moat.analytics.mobile.pokk.TrackerListener;

import logging.LocationLogger;

/**
 * Moat listener for web-view ads. It only logs each tracking state change.
 */
public class MoatWebViewListener implements TrackerListener {

    @Override
    public void onTrackingStarted(String message) {
        LocationLogger.log("Moat WebViewAd onTrackingStarted: ", message);
    }

    @Override
    public void onTrackingFailedToStart(String message) {
        LocationLogger.log("Moat WebViewAd onTrackingFailedToStart: ", message);
    }

    @Override
    public void onTrackingStopped(String message) {
        LocationLogger.log("Moat WebViewAd onTrackingStopped: ", message);
    }
}

package ads.tracking;

import com.moat.analytics.mobile.pokk.TrackerListener;

import logging.LocationLogger;

/**
 * Moat listener for banner web-view ads. It only logs each tracking state change.
 */
public class MoatBannerListener implements TrackerListener {

    @Override
    public void onTrackingStarted(String message) {
        LocationLogger.log("Moat Banner WebViewAd onTrackingStarted: ", message);
    }

    @Override
    public void onTrackingFailedToStart(String message) {
        LocationLogger.log("Moat Banner WebViewAd onTrackingFailedToStart: ", message);
    }

    @Override
    public void onTrackingStopped(String message) {
        LocationLogger.log("Moat Banner WebViewAd onTrackingStopped: ", message);
    }
}

package ads.tracking;

import com.moat.analytics.mobile.pokk.TrackerListener;

import logging.LocationLogger;

/**
 * Moat tracker listener for ads. It only logs each tracking state change.
 */
public class MoatListener implements TrackerListener {
    @Override
    public void onTrackingStarted(String message) {
        LocationLogger.log("Moat Ad onTrackingStarted: ", message);
    }

    @Override
    public void onTrackingFailedToStart(String message) {
        LocationLogger.log("Moat Ad onTrackingFailedToStart: ", message);
    }

    @Override
    public void onTrackingStopped(String message) {
        LocationLogger.log("Moat Ad onTrackingStopped: ", message);
    }
}

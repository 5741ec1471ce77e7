/*
 * Logs the three Moat tracker notifications for an ad: tracking started, failed to start and
 * stopped. Each Moat message is prefixed with a generic ad label via LogHelper.logConcat.
 */
package ads.tracking;

import app.vast.LogHelper;
import com.moat.analytics.mobile.pokk.TrackerListener;


public class MoatListener implements TrackerListener {
    @Override
    public void onTrackingStarted(String message) {
        LogHelper.logConcat("Moat Ad onTrackingStarted: ", message);
    }

    @Override
    public void onTrackingFailedToStart(String message) {
        LogHelper.logConcat("Moat Ad onTrackingFailedToStart: ", message);
    }

    @Override
    public void onTrackingStopped(String message) {
        LogHelper.logConcat("Moat Ad onTrackingStopped: ", message);
    }
}

/*
 * Restores the window state of the layout's Activity from values saved on the layout. It reapplies
 * the orientation in T and adjusts the fullscreen flags according to P and Q. Depending on S, it
 * then shows the action bar or resets the view in O to the visibility stored in R.
 */
package app.mraid.layout;

import android.app.Activity;
import android.view.View;

import app.log.LogFileWriter;

import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewLayout;

public class RestoreOrientationTask implements Runnable{
    public final TellalinMRAIDViewLayout layout;
    public RestoreOrientationTask(TellalinMRAIDViewLayout layout) {
        this.layout = layout;
    }
    @Override
    public void run() {
        LogFileWriter.log("restoreOriginalOrientation");
        // b_4 must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) layout.b_4;
        int requestedOrientation = activity.getRequestedOrientation();
        int originalOrientation = layout.T;
        // The orientation is requested only when it differs from the saved one.
        if (requestedOrientation != originalOrientation) {
            activity.setRequestedOrientation(originalOrientation);
        }
        // 1024 = FLAG_FULLSCREEN
        if (!layout.P) {
            activity.getWindow().clearFlags(1024);
        }
        // 2048 = FLAG_FORCE_NOT_FULLSCREEN
        if (layout.Q) {
            activity.getWindow().addFlags(2048);
        }
        if (layout.S) {
            if (activity.getActionBar() != null) {
                activity.getActionBar().show();
            }
        } else {
            // restore the saved visibility of the title view
            View view = layout.O;
            // With no saved view, visibility is left unchanged.
            if (view != null) {
                view.setVisibility(layout.R);
            }
        }
    }
}

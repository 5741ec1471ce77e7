package app.ad.video;

import android.app.Activity;
import android.widget.Toast;

import com.tellalin.sdk360ext.md360director.vrlib.MDVRLibrary;

/**
 * Callback the 360 library uses when the device lacks support.
 */
public class NotSupportHandler implements MDVRLibrary.INotSupportCallback {
    public final Activity activity;

    public NotSupportHandler(Activity activity) {
        this.activity = activity;
    }

    /** The video still plays; the viewer is told the view won't follow the device's motion. */
    @Override
    public void onNotSupport(int mode) {
        Toast.makeText(activity, "This device can't turn the 360° view by its motion", Toast.LENGTH_SHORT).show();
    }
}

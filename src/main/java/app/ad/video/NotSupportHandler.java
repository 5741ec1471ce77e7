package app.ad.video;

import android.app.Activity;

import com.tellalin.sdk360ext.md360director.vrlib.MDVRLibrary;

/**
 * Callback the 360 library uses when the device lacks support.
 */
public class NotSupportHandler implements MDVRLibrary.INotSupportCallback {

    public NotSupportHandler(Activity activity) {

    }
}

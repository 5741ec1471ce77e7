/*
 * Shows a long toast of the form "title : message" on the controller's current activity context,
 * but only when the controller's debug mode equals 3.
 */
package app.bridge2;

import android.widget.Toast;

import com.ironsource.sdk.controller.m_2;

public class DebugToast implements Runnable {
    public final m_2 controller;
    public final String title;
    public final String message;

    public DebugToast(m_2 controller, String title, String message) {
        this.controller = controller;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        if (this.controller.getDebugMode() == 3) {
            // The literal 1 is the value of Toast.LENGTH_LONG.
            Toast.makeText(this.controller.getCurrentActivityContext(), this.title + " : " + this.message, 1).show();
        }
    }
}

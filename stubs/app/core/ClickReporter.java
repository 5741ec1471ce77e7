/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.net.URL;

public final class ClickReporter {
    /** Calls the click tracking URL in the background. */
    public static void report(Activity activity, String clickTracking) {
        if (clickTracking == null || clickTracking.isEmpty()) return;
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(clickTracking).openConnection();
                connection.getResponseCode();
                connection.disconnect();
            } catch (java.io.IOException e) {
                android.util.Log.w("Tapjoy", "click tracking failed: " + clickTracking, e);
            }
        }).start();
    }
}

/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

import android.app.Activity;

public final class ClickReporter {
    /** Calls the click tracking URL in the background. */
    public static void report(Activity activity, String clickTracking) {
        if (clickTracking == null || clickTracking.isEmpty()) return;
        new Thread(() -> ping.UrlPing.get(clickTracking, null, "Tapjoy")).start();
    }
}

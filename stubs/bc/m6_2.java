/* Stand-in for Tapjoy's minified internal logger (not served): writes to android.util.Log. */
package bc;

import android.util.Log;

public final class m6_2 {
    private m6_2() {}

    public static void a(int priority, String tag, String message, Throwable error) {
        Log.println(priority, tag, error == null ? message : message + "\n" + Log.getStackTraceString(error));
    }

    public static void b(int priority, String tag, String format, Object[] args) {
        Log.println(priority, tag, String.format(format, args));
    }
}

/* Stand-in for IronSource's SDK (an ad service, not rebuilt) (not served), under the minified names the project's IronSource pieces use: only their members. */
package logging;

public final class AdLog {
    public static void log(String message, String tag) {
        android.util.Log.d(tag, message);
    }
}

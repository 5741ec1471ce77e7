/* Stand-in for IronSource's logger (an ad service, not rebuilt) (not served): the member adwebview uses. */
package ads;

public final class AdLog {
    public static void warn(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}

/* Stand-in for Firebase Crashlytics internals (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package crashlogging;

import android.util.Log;

/** Crashlytics' logger (Logger). */
public final class AnalyticsLogger {
    public static final AnalyticsLogger INSTANCE = new AnalyticsLogger();

    public void debug(String message) { Log.d("FirebaseCrashlytics", message); }

    public void warn(String message) { Log.w("FirebaseCrashlytics", message); }
}

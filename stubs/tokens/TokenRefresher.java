/* Stand-in for Firebase Auth token refresh internals (not served) under the renamed names app/ui/TaggedDelegate uses. */
package tokens;

import android.os.Handler;
import android.os.Looper;

/** Refreshes the sign-in token on a schedule: the wait (seconds) doubles after a failure. */
public class TokenRefresher {
    /** Logs at debug level (d). */
    public static class Log {
        public void d(String message) {
            android.util.Log.d("TokenRefresher", message);
        }
    }

    public static final Log logger = new Log();

    public long refreshSeconds = 30L;
    public long nextRefreshMillis;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public Runnable refreshTask = () -> { };
}

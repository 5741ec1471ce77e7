/* Stand-in for Crashlytics' analytics event logger type (a crash-reporting service, not rebuilt): what the bridge implements. */
package analytics;

import android.os.Bundle;

public interface EventLogger {
    void logEvent(String event, Bundle params);
}

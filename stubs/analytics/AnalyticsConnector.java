/* Stand-in for Firebase Analytics connector (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package analytics;

import analyticsdeps.AnalyticsListener;

public interface AnalyticsConnector {
    ListenerHandle registerListener(String origin, AnalyticsListener listener);

    interface ListenerHandle {
    }
}

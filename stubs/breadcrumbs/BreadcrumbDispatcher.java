/* Stand-in for Firebase Crashlytics internals (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package breadcrumbs;

import eventlogging.AnalyticsEventLogger;
import java.util.concurrent.TimeUnit;

/** Logs events to analytics and waits up to a time for each (BlockingAnalyticsEventLogger). */
public class BreadcrumbDispatcher {
    public final AnalyticsEventLogger logger;
    public final long timeout;
    public final TimeUnit unit;

    public BreadcrumbDispatcher(AnalyticsEventLogger logger, int timeout, TimeUnit unit) {
        this.logger = logger;
        this.timeout = timeout;
        this.unit = unit;
    }
}

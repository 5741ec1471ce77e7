/* Stand-in for Firebase Crashlytics internals (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package crashlytics;

import analytics.AnalyticsListener;
import breadcrumbhandlers.BreadcrumbEvent;
import breadcrumbs.BreadcrumbDispatcher;
import breadcrumbs.BreadcrumbQueue;
import java.util.ArrayList;
import java.util.List;

/** Crashlytics' deferred analytics state (AnalyticsDeferredProxy). */
public class CrashAnalyticsState {
    public final List<BreadcrumbEvent> pendingEvents = new ArrayList<>();
    public BreadcrumbQueue breadcrumbQueue;
    public BreadcrumbDispatcher breadcrumbDispatcher;
    public AnalyticsListener listener;
}

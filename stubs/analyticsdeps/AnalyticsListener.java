/* Stand-in for Firebase Crashlytics internals (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package analyticsdeps;

import breadcrumbs.BreadcrumbDispatcher;
import breadcrumbs.BreadcrumbQueue;

/** Crashlytics' analytics connector listener. */
public class AnalyticsListener {
    public BreadcrumbQueue breadcrumbQueue;
    public BreadcrumbDispatcher breadcrumbDispatcher;
}

/* Stand-in for Firebase Crashlytics internals (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package breadcrumbs;

import breadcrumbhandlers.BreadcrumbEvent;
import java.util.ArrayList;
import java.util.List;

public class BreadcrumbQueue {
    private final List<BreadcrumbEvent> events = new ArrayList<>();

    public synchronized void add(BreadcrumbEvent event) { events.add(event); }
}

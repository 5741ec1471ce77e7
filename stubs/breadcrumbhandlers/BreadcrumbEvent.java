/* Stand-in for Firebase Crashlytics internals (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package breadcrumbhandlers;

public final class BreadcrumbEvent {
    public final String name;

    public BreadcrumbEvent(String name) { this.name = name; }
}

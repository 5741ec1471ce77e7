/* Stand-in for Firebase components (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package hub;

/** Where Remote Config's fetch listeners subscribe. */
public interface AnalyticsHub {
    void subscribe(Object subscriber);
}

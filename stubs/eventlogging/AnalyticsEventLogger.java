/* Stand-in for Firebase Crashlytics internals (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package eventlogging;

import analytics.AnalyticsConnector;

public class AnalyticsEventLogger {
    public final AnalyticsConnector connector;

    public AnalyticsEventLogger(AnalyticsConnector connector) { this.connector = connector; }
}

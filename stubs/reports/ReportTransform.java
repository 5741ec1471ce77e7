/* Stand-in for Firebase Crashlytics internals (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package reports;

import json.JsonEncoder;

public final class ReportTransform {
    private ReportTransform() {}

    /**
     * Gives toString output, not the report's JSON.
     */
    public static final JsonEncoder ENCODER = String::valueOf;
}

/* Stand-in for Firebase Crashlytics internals (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package crash;

/** A session's crash report (CrashlyticsReportWithSessionId). */
public final class SessionReport {
    public final String sessionId;

    public SessionReport(String sessionId) { this.sessionId = sessionId; }
}

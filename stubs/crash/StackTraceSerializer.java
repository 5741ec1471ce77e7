/* Stand-in for Firebase Crashlytics' stack trace trimming strategy, which tracking/MediationManager (an R8 merge of library classes) takes (not served by this name): only its members. */
package crash;

/** Crashlytics' stack trace trimming: what of a stack trace is kept. */
public interface StackTraceSerializer {
    StackTraceElement[] serialize(StackTraceElement[] stackTrace);
}

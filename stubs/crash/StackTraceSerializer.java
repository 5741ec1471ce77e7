/* Stand-in for a library type that tracking/MediationManager (an R8 merge of library classes) takes (not served): only its members. */
package crash;

/** Crashlytics' stack trace trimming: what of a stack trace is kept. */
public interface StackTraceSerializer {
    StackTraceElement[] serialize(StackTraceElement[] stackTrace);
}

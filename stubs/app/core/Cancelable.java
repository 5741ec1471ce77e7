/* Stand-in for a Tapjoy session type (not served): what app/core/SessionState holds. */
package app.core;

/** What a session's state belongs to. */
public interface Cancelable {
}

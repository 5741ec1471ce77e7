/* Stand-in for a Tapjoy internal (Tapjoy is not served): something that runs a runnable on its own thread, false when it can't. */
package app.core;

public interface FeedbackListener {
    boolean post(Runnable runnable);
}

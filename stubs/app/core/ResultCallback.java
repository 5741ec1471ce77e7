/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

/** Told how a background task ended. */
public interface ResultCallback<R> {
    void onLoadFailed(BackgroundTask<R> task);

    void onLoadFinished(BackgroundTask<R> task, R result);
}

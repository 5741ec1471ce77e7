/* Stand-in for Google Mobile Ads internals (not served) under the renamed names app/ads2/AdCallbackHandler uses. */
package runnables;

/** Tells the handler's listeners the ad loaded. */
public class AdLoadedRunnable implements Runnable {
    public final app.ads2.AdCallbackHandler handler;

    public AdLoadedRunnable(app.ads2.AdCallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
    }
}

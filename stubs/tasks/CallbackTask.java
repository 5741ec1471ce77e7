/* Stand-in for Google Mobile Ads internals (not served) under the renamed names app/ads2/AdCallbackHandler uses. */
package tasks;

/** Tells the handler's listeners the interstitial loaded. */
public class CallbackTask implements Runnable {
    public final app.ads2.AdCallbackHandler handler;

    public CallbackTask(app.ads2.AdCallbackHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
    }
}

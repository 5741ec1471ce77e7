/* Stand-in for Google Mobile Ads internals (not served) under the renamed names app/ads2/AdCallbackHandler uses. */
package tasks;

/** A plain stand-in that does nothing: GMA's runnable that tells the handler's listeners the interstitial loaded (not rebuilt). */
public class CallbackTask implements Runnable {
    public CallbackTask(app.ads2.AdCallbackHandler handler) {
    }

    @Override
    public void run() {
    }
}

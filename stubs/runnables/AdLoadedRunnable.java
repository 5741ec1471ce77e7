/* Stand-in for Google Mobile Ads internals (not served) under the renamed names app/ads2/AdCallbackHandler uses. */
package runnables;

/** A plain stand-in that does nothing: GMA's runnable that tells the handler's listeners the ad loaded (not rebuilt). */
public class AdLoadedRunnable implements Runnable {
    public AdLoadedRunnable(app.ads2.AdCallbackHandler handler) {
    }

    @Override
    public void run() {
    }
}

/* Stand-in for Google Mobile Ads internals (not served) under the renamed names app/ads2/AdCallbackHandler uses. */
package tasks;

/** Tells the handler's listeners the interstitial failed. */
public class FailureTask implements Runnable {
    public final app.ads2.AdCallbackHandler handler;
    public final com.google.android.gms.internal.ads.zzbcr error;

    public FailureTask(app.ads2.AdCallbackHandler handler, com.google.android.gms.internal.ads.zzbcr error) {
        this.handler = handler;
        this.error = error;
    }

    @Override
    public void run() {
    }
}

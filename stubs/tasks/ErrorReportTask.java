/* Stand-in for Google Mobile Ads internals (not served) under the renamed names app/ads2/AdCallbackHandler uses. */
package tasks;

/** A plain stand-in that does nothing: GMA's runnable that tells the handler's listeners the interstitial failed (not rebuilt). */
public class ErrorReportTask implements Runnable {
    public ErrorReportTask(app.ads2.AdCallbackHandler handler, com.google.android.gms.internal.ads.zzbcr error) {
    }

    @Override
    public void run() {
    }
}

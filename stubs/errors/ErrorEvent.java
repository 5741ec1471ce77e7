/* Stand-in for Google Mobile Ads internals (not served) under the renamed names app/ads2/AdCallbackHandler uses. */
package errors;

/** A load error handed to listeners. */
public class ErrorEvent {
    public final com.google.android.gms.internal.ads.zzbcr error;

    public ErrorEvent(com.google.android.gms.internal.ads.zzbcr error) {
        this.error = error;
    }
}

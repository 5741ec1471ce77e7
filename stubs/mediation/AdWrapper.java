/* Stand-in for Google Mobile Ads internals (not served) under the renamed names app/ads2/AdCallbackHandler uses. */
package mediation;

/** The interstitial ad's callback over the mediation callback. */
public class AdWrapper {
    public final com.google.android.gms.internal.ads.zzbvb callback;

    public AdWrapper(com.google.android.gms.internal.ads.zzbvb callback) {
        this.callback = callback;
    }
}

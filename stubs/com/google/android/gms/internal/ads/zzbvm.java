/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** The interstitial ad's callback over the mediation callback. */
public class zzbvm {
    public final zzbvb callback;

    public zzbvm(zzbvb callback) {
        this.callback = callback;
    }
}

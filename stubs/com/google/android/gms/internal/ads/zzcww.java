/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** A loaded interstitial: its listeners (g). */
public class zzcww {
    public static class Listeners {
        public final zzdfa a = new zzdfa();
    }

    public Listeners g = new Listeners();
}

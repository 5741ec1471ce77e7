/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.ads.internal.overlay;

/** An ad overlay: its web view (c). */
public class zzl {
    public com.google.android.gms.internal.ads.zzcmf c;
}

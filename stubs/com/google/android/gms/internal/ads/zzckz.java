/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** The player's data source. */
public class zzckz implements zzahk {
    public zzckz(Object context, zzahk upstream, Object r, Object s, zzclk player, Object listener) {
    }
}

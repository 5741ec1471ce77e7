/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** The player's HTTP data source. */
public class zzcjj implements zzatr {
    public zzcjj(Object context, zzatr upstream, Object q, Object r, zzcju player, Object listener) {
    }
}

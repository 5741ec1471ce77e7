/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** A video player: its context (c) and settings (r, s). */
public class zzclk {
    public Object c;
    public Object r;
    public Object s;
    /** Told its buffering. */
    public zzcid n;
}

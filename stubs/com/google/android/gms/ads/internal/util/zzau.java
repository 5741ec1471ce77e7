/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.ads.internal.util;

/** A ping task: its context (a), URL (d) and user agent (e_4). */
public class zzau {
    public Object a;
    public String d;
    public String e_4;
}

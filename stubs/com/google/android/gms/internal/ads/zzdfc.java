/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** Where an ad's events go: the listener (b) and extra sinks (c, e). */
public class zzdfc {
    public zzeky b;
    public Object c;
    public Object e;
}

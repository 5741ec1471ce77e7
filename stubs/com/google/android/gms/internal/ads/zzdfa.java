/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** An ad's listeners: the event sink (a). */
public class zzdfa {
    public final zzdfc a = new zzdfc();
}

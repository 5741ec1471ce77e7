/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** The ads SDK's flags (by name here). */
public final class zzbjb {
    public static final String L4 = "gads:signals:enabled";
    public static final String E4 = "gads:signals:keep_request";
    public static final String i6 = "gads:native_ad_view:dynamite";
    public static final zzbit<Boolean> c5 = new zzbit<>();
    public static final zzbit<Boolean> e1 = new zzbit<>();
    public static final zzbit<Boolean> e5 = new zzbit<>();

    /** Loads the flags for the context. */
    public static void a(android.content.Context context) {
    }
}

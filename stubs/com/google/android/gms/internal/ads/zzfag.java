/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

public final class zzfag {
    /** Reports a failure. */
    public static void a(Object error, Throwable throwable, String where) {
        android.util.Log.w("Ads", where, throwable);
    }
}

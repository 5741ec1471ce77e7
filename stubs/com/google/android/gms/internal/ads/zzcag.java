/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** Reports the SDK's exceptions (d gives the reporter, b reports). */
public class zzcag {
    public static zzcag d(Object context, Object version) {
        return new zzcag();
    }

    public static zzcag c(android.content.Context context) {
        return new zzcag();
    }

    public void b(Throwable error, String where) {
        android.util.Log.w("Ads", where, error);
    }
}

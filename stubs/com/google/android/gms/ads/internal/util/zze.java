/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.ads.internal.util;

/** The ads SDK's debug log. */
public final class zze {
    public static void zzb(String message, Throwable error) {
        android.util.Log.e("Ads", message, error);
    }

    public static void zza(String message) {
        android.util.Log.d("Ads", message);
    }
}

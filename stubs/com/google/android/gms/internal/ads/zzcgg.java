/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members ads/view uses or overrides. */
package com.google.android.gms.internal.ads;

/** The ads SDK's logger. */
public final class zzcgg {
    public static void zzi(String message) {
        android.util.Log.i("Ads", message);
    }

    public static void zzl(String message, Throwable error) {
        android.util.Log.w("Ads", message, error);
    }

    public static void zzd(String message) {
        android.util.Log.d("Ads", message);
    }

    public static void zzg(String message, Throwable error) {
        android.util.Log.e("Ads", message, error);
    }

    public static void zzf(String message) {
        android.util.Log.w("Ads", message);
    }

    public static void zzj(String message, Throwable error) {
        android.util.Log.w("Ads", message, error);
    }
}

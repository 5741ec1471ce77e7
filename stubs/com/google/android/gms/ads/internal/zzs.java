/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.ads.internal;

/** The ads SDK's service locator. */
public final class zzs {
    public static Object zzc() {
        return null;
    }

    /** The SDK's context and version. */
    public static com.google.android.gms.internal.ads.zzcfr zzg() {
        return new com.google.android.gms.internal.ads.zzcfr();
    }
}

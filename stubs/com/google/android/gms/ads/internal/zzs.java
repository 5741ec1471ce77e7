/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.ads.internal;

/** The ads SDK's service locator. */
public final class zzs {
    /** The ping checker (zzm): zze says whether a ping may go, zzf records one that may not. */
    public static class Pings {
        public boolean zze(Object context, String url, String userAgent) {
            return true;
        }

        public void zzf(Object context, String url, String userAgent) {
        }
    }

    public static Pings zzm() {
        return new Pings();
    }

    public static Object zzc() {
        return null;
    }

    /** The SDK's context and version. */
    public static com.google.android.gms.internal.ads.zzcfr zzg() {
        return new com.google.android.gms.internal.ads.zzcfr();
    }
}

/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.ads.internal.util;

public final class zzbb {
    /** The throwable as the SDK's error parcel (here itself). */
    public static Object zza(Throwable error) {
        return error;
    }
}

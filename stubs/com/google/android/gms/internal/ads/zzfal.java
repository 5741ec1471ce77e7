/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

public final class zzfal {
    /** The ad error for a throwable. */
    public static zzbcr b(Throwable error, Object requestId) {
        return new zzbcr(error);
    }
}

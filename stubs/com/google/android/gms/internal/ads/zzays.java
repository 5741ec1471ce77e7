/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** Told a request's timing (h) and its failure (e). */
public interface zzays {
    void h(int code, long elapsedMs);

    void e(int code, long elapsedMs, String id);
}

/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** Told decoder counters (i0) or an error (c0). */
public interface zzxe {
    void i0(zzyt data);

    void c0(Exception error);
}

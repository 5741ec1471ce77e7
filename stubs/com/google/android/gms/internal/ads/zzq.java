/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** A data source that can be opened (b) and told a position (a). */
public interface zzq {
    void a(long position);

    long b(zzo spec);
}

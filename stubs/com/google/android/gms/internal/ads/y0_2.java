/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** A data source that reads a cached prefix first, then the rest from upstream (minified). */
public class y0_2 implements zzahk {
    public final zzahe cache;
    public final int cachedLength;
    public final zzahk upstream;

    public y0_2(zzahe cache, int cachedLength, zzahk upstream) {
        this.cache = cache;
        this.cachedLength = cachedLength;
        this.upstream = upstream;
    }
}

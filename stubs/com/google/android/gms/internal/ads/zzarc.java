/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** Where an extractor puts what it finds (ExtractorOutput): the seek map (k), a track (g), the end of the tracks (d). */
public interface zzarc {
    void k(zzai seekMap);

    zzam g(int id, int type);

    void d();
}

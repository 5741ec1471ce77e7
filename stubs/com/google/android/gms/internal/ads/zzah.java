/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** A seek map that can't seek: its duration and start position. */
public class zzah implements zzai {
    public final long durationUs;
    public final long startPosition;

    public zzah(long durationUs, long startPosition) {
        this.durationUs = durationUs;
        this.startPosition = startPosition;
    }
}

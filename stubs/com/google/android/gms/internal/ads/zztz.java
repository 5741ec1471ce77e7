/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members ads/view uses or overrides. */
package com.google.android.gms.internal.ads;

/** A media timeline (ExoPlayer's Timeline): its windows and periods. */
public abstract class zztz {
    public abstract int h(Object uid);

    public abstract int j();

    public abstract int k();

    public abstract zztw g(int index, zztw period, boolean setIds);

    public abstract Object i(int index);

    public abstract zzty e(int index, zzty window, long defaultPositionProjectionUs);
}

/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members ads/view uses or overrides. */
package com.google.android.gms.internal.ads;

public final class zzbpf {
    /** The handler that does nothing. */
    public static final zzbpg<zzcmf> a = (view, params) -> { };
}

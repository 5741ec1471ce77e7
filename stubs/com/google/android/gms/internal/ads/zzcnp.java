/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members ads/view uses or overrides. */
package com.google.android.gms.internal.ads;

/** An ad's web view with its version info (zzt). */
public interface zzcnp extends zzcnh {
    zzcha zzt();
}

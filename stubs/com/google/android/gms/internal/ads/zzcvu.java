/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** A banner's builder: settings (b) and listeners (a). */
public class zzcvu {
    public zzefm.Request.Settings settings = new zzefm.Request.Settings();
    public zzefm.Listeners listeners;

    public zzefm.Request.Settings b() {
        return settings;
    }

    public zzefm.Listeners a() {
        return listeners;
    }
}

/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members ads/view uses or overrides. */
package com.google.android.gms.ads.internal.util;

import android.content.Context;

/** Pings a URL in the background with the SDK's user agent (zzb). */
public class zzbz {
    public final Context context;
    public final String userAgent;
    public final String url;

    public zzbz(Context context, String userAgent, String url) {
        this.context = context;
        this.userAgent = userAgent;
        this.url = url;
    }

    public void zzb() {
        new Thread(() -> ping.UrlPing.get(url, userAgent, "Ads")).start();
    }
}

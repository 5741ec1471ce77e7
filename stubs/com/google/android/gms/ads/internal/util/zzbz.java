/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members ads/view uses or overrides. */
package com.google.android.gms.ads.internal.util;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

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
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("User-Agent", userAgent);
                connection.getResponseCode();
                connection.disconnect();
            } catch (java.io.IOException e) {
                android.util.Log.w("Ads", "ping failed: " + url, e);
            }
        }).start();
    }
}

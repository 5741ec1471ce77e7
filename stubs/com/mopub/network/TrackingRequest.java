/* Stand-in for MoPub (an ad service, not rebuilt) (not served): only the members the SDK's MoPub adapters call or override. */
package com.mopub.network;

import android.content.Context;

public class TrackingRequest {
    /** Calls each URL with a GET, in the background. */
    public static void makeTrackingHttpRequest(Iterable<String> urls, Context context) {
        if (urls == null) return;
        new Thread(() -> {
            for (String url : urls) ping.UrlPing.get(url, null, "MoPub");
        }).start();
    }
}

/* Stand-in for MoPub (an ad service, not rebuilt) (not served): only the members the SDK's MoPub adapters call or override. */
package com.mopub.network;

import android.content.Context;

import java.net.HttpURLConnection;
import java.net.URL;

public class TrackingRequest {
    /** Calls each URL with a GET, in the background. */
    public static void makeTrackingHttpRequest(Iterable<String> urls, Context context) {
        if (urls == null) return;
        new Thread(() -> {
            for (String url : urls) {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (java.io.IOException e) {
                    android.util.Log.w("MoPub", "tracking failed: " + url, e);
                }
            }
        }).start();
    }
}

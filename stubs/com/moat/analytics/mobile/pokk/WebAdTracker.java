/* Stand-in for the Moat measurement SDK (a measurement service, not rebuilt): trackers record what they are told, nothing is sent. */
package com.moat.analytics.mobile.pokk;

import android.webkit.WebView;

public class WebAdTracker {
    public final WebView webView;
    public TrackerListener listener;
    public boolean tracking;

    public WebAdTracker(WebView webView) {
        this.webView = webView;
    }

    public void setListener(TrackerListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        listener = null;
    }

    public void startTracking() {
        tracking = true;
        if (listener != null) listener.onTrackingStarted("tracking started");
    }

    public void stopTracking() {
        tracking = false;
        if (listener != null) listener.onTrackingStopped("tracking stopped");
    }
}

/* Stand-in for the Moat measurement SDK (a measurement service, not rebuilt): trackers record what they are told, nothing is sent. */
package com.moat.analytics.mobile.pokk;

import android.view.View;

import java.util.Map;

public class ReactiveVideoTracker {
    public TrackerListener listener;
    public VideoTrackerListener videoListener;
    public boolean tracking;
    public Double volume;

    public void setListener(TrackerListener listener) {
        this.listener = listener;
    }

    public void setVideoListener(VideoTrackerListener listener) {
        this.videoListener = listener;
    }

    public boolean trackVideoAd(Map<String, String> adIds, Integer duration, View view) {
        tracking = adIds != null && view != null;
        if (listener != null) {
            if (tracking) listener.onTrackingStarted("tracking started");
            else listener.onTrackingFailedToStart("no ad ids or view");
        }
        return tracking;
    }

    public void dispatchEvent(MoatAdEvent event) {
        if (tracking && videoListener != null) {
            videoListener.onVideoEventReported(event.type);
        }
    }

    public void removeListener() {
        listener = null;
    }

    public void removeVideoListener() {
        videoListener = null;
    }

    public void stopTracking() {
        tracking = false;
        if (listener != null) listener.onTrackingStopped("tracking stopped");
    }

    public void setPlayerVolume(Double volume) {
        this.volume = volume;
    }
}

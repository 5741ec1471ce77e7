/* Stand-in for the Moat measurement SDK (a measurement service, not rebuilt): trackers record what they are told, nothing is sent. */
package com.moat.analytics.mobile.pokk;

import android.app.Application;

public class MoatAnalytics {
    private static final MoatAnalytics instance = new MoatAnalytics();
    public boolean started;

    public static MoatAnalytics getInstance() {
        return instance;
    }

    public void start(MoatOptions options, Application application) {
        started = application != null;
    }
}

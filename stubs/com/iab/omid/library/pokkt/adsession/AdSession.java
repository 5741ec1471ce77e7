/* Stand-in for the IAB Open Measurement SDK partner build (a measurement service, not rebuilt): sessions and events are recorded, nothing is measured or sent. */
package com.iab.omid.library.pokkt.adsession;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class AdSession {
    public final AdSessionConfiguration configuration;
    public final AdSessionContext context;
    public final List<View> friendlyObstructions = new ArrayList<>();
    public View adView;
    public boolean started;
    public boolean finished;
    public int impressions;

    private AdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        this.configuration = configuration;
        this.context = context;
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        return new AdSession(configuration, context);
    }

    public void registerAdView(View view) {
        adView = view;
    }

    public void addFriendlyObstruction(View view) {
        friendlyObstructions.add(view);
    }

    public void start() {
        started = true;
    }

    public void finish() {
        finished = true;
    }
}

/* Stand-in for the IAB Open Measurement SDK partner build (a measurement service, not rebuilt): sessions and events are recorded, nothing is measured or sent. */
package com.iab.omid.library.pokkt.adsession;

public final class AdEvents {
    private final AdSession session;

    private AdEvents(AdSession session) {
        this.session = session;
    }

    public static AdEvents createAdEvents(AdSession session) {
        return new AdEvents(session);
    }

    public void impressionOccurred() {
        if (!session.started || session.finished) {
            throw new IllegalStateException("the session is not running");
        }
        session.impressions++;
    }
}

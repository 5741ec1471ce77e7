/* Stand-in for the IAB Open Measurement SDK partner build (a measurement service, not rebuilt): sessions and events are recorded, nothing is measured or sent. */
package com.iab.omid.library.pokkt.adsession;

public final class AdSessionConfiguration {
    public final Owner impressionOwner;
    public final Owner videoEventsOwner;
    public final boolean isolateVerificationScripts;

    private AdSessionConfiguration(Owner impressionOwner, Owner videoEventsOwner, boolean isolate) {
        this.impressionOwner = impressionOwner;
        this.videoEventsOwner = videoEventsOwner;
        this.isolateVerificationScripts = isolate;
    }

    public static AdSessionConfiguration createAdSessionConfiguration(Owner impressionOwner, Owner videoEventsOwner, boolean isolate) {
        if (impressionOwner == null) {
            throw new IllegalArgumentException("impression owner is required");
        }
        return new AdSessionConfiguration(impressionOwner, videoEventsOwner, isolate);
    }
}

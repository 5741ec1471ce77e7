/* Stand-in for the IAB Open Measurement SDK partner build (a measurement service, not rebuilt): sessions and events are recorded, nothing is measured or sent. */
package com.iab.omid.library.pokkt.adsession.video;

import com.iab.omid.library.pokkt.adsession.AdSession;

import java.util.ArrayList;
import java.util.List;

public final class VideoEvents {
    /** The events in the order they were reported. */
    public final List<String> events = new ArrayList<>();

    private VideoEvents() {}

    public static VideoEvents createVideoEvents(AdSession session) {
        if (session.started) {
            throw new IllegalStateException("video events must be created before the session starts");
        }
        return new VideoEvents();
    }

    public void loaded(VastProperties properties) { events.add("loaded"); }
    /**
     * Duration and volume are not checked here; the OM SDK throws on a duration of zero or less or
     * a volume outside 0 to 1.
     */
    public void start(float duration, float volume) { events.add("start"); }
    public void firstQuartile() { events.add("firstQuartile"); }
    public void midpoint() { events.add("midpoint"); }
    public void thirdQuartile() { events.add("thirdQuartile"); }
    public void complete() { events.add("complete"); }
    public void pause() { events.add("pause"); }
    public void resume() { events.add("resume"); }
    public void bufferStart() { events.add("bufferStart"); }
    public void bufferFinish() { events.add("bufferFinish"); }
    public void skipped() { events.add("skipped"); }
    public void volumeChange(float volume) { events.add("volumeChange"); }
    public void adUserInteraction(InteractionType type) { events.add("adUserInteraction"); }
    public void playerStateChange(PlayerState state) { events.add("playerStateChange"); }
}

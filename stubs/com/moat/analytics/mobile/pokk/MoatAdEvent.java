/* Stand-in for the Moat measurement SDK (a measurement service, not rebuilt): trackers record what they are told, nothing is sent. */
package com.moat.analytics.mobile.pokk;

public class MoatAdEvent {
    /** The playhead value that means "not known". */
    public static final Integer a = Integer.MIN_VALUE;
    public static final Double VOLUME_MUTED = 0.0;
    public static final Double VOLUME_UNMUTED = 1.0;

    public final MoatAdEventType type;
    public final Integer playhead;

    public MoatAdEvent(MoatAdEventType type, Integer playhead) {
        this.type = type;
        this.playhead = playhead;
    }
}

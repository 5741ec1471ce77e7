package ads.tracking;

/** Player events reported to the measurement tracker. */
public enum AdEvent {
    /**
     * The quartile events come in playback order, between START and COMPLETE.
     */
    START, PLAYING, PAUSED, FIRST_QUARTILE, MID_POINT, THIRD_QUARTILE, COMPLETE, SKIPPED, STOPPED
}

package types;

/** Whether the ad's video player is playing, paused or not started. */
public enum VideoPlayerState {
    /**
     * NONE is the state before playback first starts, distinct from PAUSE.
     */
    VIDEO_PLAYER_NONE, VIDEO_PLAYER_PLAY, VIDEO_PLAYER_PAUSE
}

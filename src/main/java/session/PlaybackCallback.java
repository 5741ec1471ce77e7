package session;

/** What plays an ad's video and can hand its playback to viewability tracking. */
public interface PlaybackCallback {
}

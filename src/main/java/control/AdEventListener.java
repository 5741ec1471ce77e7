package control;

/** What the video view reports its player events to. */
public interface AdEventListener {
}

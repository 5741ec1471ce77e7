package app.overlay;

/** What an overlay asks to start its content over. */
public interface ExtraTracker {
    /**
     * Asks the overlay's owner to start the content again.
     */
    void restart();
}

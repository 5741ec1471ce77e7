package banner;

/** Told when a banner's MRAID ad expands (1), resizes (2) or collapses (0). */
public interface BannerListener {
    /**
     * The status is 0, 1 or 2, as listed above.
     */
    void onExpandStateChanged(int status);
}

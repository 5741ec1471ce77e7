package enums;

/** What a cached offer file holds. */
public enum CacheType {
    /**
     * The single kind: the offer's downloaded video file.
     */
    VIDEO_DOWNLOAD
}

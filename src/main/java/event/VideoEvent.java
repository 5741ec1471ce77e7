/*
 * A fixed table of ad event names: each constant holds one case-sensitive string, and the key is
 * the only thing that differs between constants.
 */
package event;

/**
 * The events an ad's trackers are filed under. The key is the name the VAST response and the
 * SDK's extensions give them, and the trackers map is keyed by it.
 */
public enum VideoEvent {
    /**
     * Keys must match exactly, and case matters: "Impression", "ClickTracking", "Error" and
     * "Replay" are capitalised while most others, such as "start", are not.
     */
    VIDEO_EVENT_IMPRESSION("Impression"),
    VIDEO_EVENT_CREATIVE_VIEW("creativeView"),
    VIDEO_EVENT_START("start"),
    VIDEO_EVENT_FIRSTQUARTILE("firstQuartile"),
    VIDEO_EVENT_MIDPOINT("midpoint"),
    VIDEO_EVENT_THIRDQUARTILE("thirdQuartile"),
    VIDEO_EVENT_COMPLETE("complete"),
    VIDEO_EVENT_PROGRESS("progress"),
    VIDEO_EVENT_MUTE("mute"),
    VIDEO_EVENT_UNMUTE("unmute"),
    VIDEO_EVENT_PAUSE("pause"),
    VIDEO_EVENT_SKIP("skip"),
    VIDEO_EVENT_CLOSE("close"),
    VIDEO_EVENT_CLOSE_LINEAR("closeLinear"),
    VIDEO_EVENT_VIEW_CLICK("ClickTracking"),
    VIDEO_EVENT_CUSTOM_CLICK("CustomClick"),
    VIDEO_EVENT_FILE_ERROR("Error"),
    VIDEO_EVENT_PLAY_ERROR("playError"),
    VIDEO_EVENT_LOADED("loaded"),
    VIDEO_EVENT_REPLAY("Replay"),
    VIDEO_EVENT_GRATIFICATION("gratification"),
    VIDEO_EVENT_PLAY_BUTTON_CLICK("playButtonClick"),
    VIDEO_EVENT_PUBLISHER_VIEWABLE_IMPRESSION("publisherViewableImpression"),
    VIDEO_EVENT_VENDOR_VIEWABLE_IMPRESSION("vendorViewableImpression"),
    VIDEO_EVENT_START_CARD_VIEW("startCardView"),
    VIDEO_EVENT_START_CARD_CLICK("startCardClick"),
    VIDEO_EVENT_START_CARD_CLOSE("startCardClose"),
    VIDEO_EVENT_START_CARD_CALENDAR_ADDED("startCardCalendarAdded"),
    VIDEO_EVENT_END_CARD_FETCH("endCardFetch"),
    VIDEO_EVENT_END_CARD_VIEW("endCardView"),
    VIDEO_EVENT_END_CARD_CLICK("endCardClick"),
    VIDEO_EVENT_END_CARD_CLOSE("endCardClose"),
    VIDEO_EVENT_END_CARD_CALENDAR_ADDED("endCardCalendarAdded"),
    /**
     * The last constant lacks the VIDEO_EVENT_ prefix but is filed the same way, under
     * "CpiFilter".
     */
    CPI_FILTER("CpiFilter");

    /**
     * Public and final, so callers read it directly; no reverse lookup from a key to its constant
     * is defined here, so finding one by its string means scanning values().
     */
    public final String key;

    VideoEvent(String key) {
        this.key = key;
    }
}

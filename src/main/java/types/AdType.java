package types;

/** Which screen of a full-screen ad reports to the ad activity: the ad itself or one of its cards. */
public enum AdType {
    /**
     * AD_TYPE_TELLALIN is the ad itself; the other two are its cards.
     */
    AD_TYPE_TELLALIN, AD_TYPE_START_CARD, AD_TYPE_END_CARD
}

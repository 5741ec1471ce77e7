package com.tellalin.sdk.adnetworks;

/** The ad format a screen id asks for; the value is the server's "ad_format" code. */
public enum AdFormat {
    /**
     * NONE (-1) is AdConfig's default. There is no code 2.
     */
    NONE(-1), VIDEO(0), BANNER(1), INTERSTITIAL(3), BRANDING(4);

    private final int value;

    AdFormat(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

package com.tellalin.sdk;

import com.tellalin.sdk.adnetworks.AdFormat;

import java.io.Serializable;

/**
 * One ad request slot: the screen id and what the server and the request say about it. Equal
 * configs share one slot, one cached network and one delegate.
 */
public class AdConfig implements Serializable, Cloneable {
    public String screenId;
    public AdFormat adFormat = AdFormat.NONE;
    public boolean isRewarded;
    /**
     * Full screen by default. Native configs set this to false, which keeps them in a separate
     * slot.
     */
    public boolean isFullScreen = true;
    public int sWidth;
    public int sHeight;
    public int igaType;
    /**
     * -1 means no response format is set. cloneConfig copies it as it is.
     */
    public int responseFormat = -1;

    public AdConfig(String screenId) {
        this.screenId = screenId;
    }

    public String toStringForLog() {
        return "[screenId: " + screenId + ", adFormat: " + adFormat + ", isRewarded: " + isRewarded
                + ", isFullScreen: " + isFullScreen + "]";
    }

    @Override
    public AdConfig clone() {
        return cloneConfig();
    }

    /**
     * Every field is copied, so changing the copy's format or reward leaves the original as it
     * was.
     */
    public AdConfig cloneConfig() {
        AdConfig copy = new AdConfig(screenId);
        copy.adFormat = adFormat;
        copy.isRewarded = isRewarded;
        copy.isFullScreen = isFullScreen;
        copy.sWidth = sWidth;
        copy.sHeight = sHeight;
        copy.igaType = igaType;
        copy.responseFormat = responseFormat;
        return copy;
    }

    // Only the fields fixed at request time take part: the parser fills in format and reward
    // later, while the config is already a map key.
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdConfig)) return false;
        AdConfig other = (AdConfig) o;
        return isFullScreen == other.isFullScreen && (screenId == null ? other.screenId == null : screenId.equals(other.screenId));
    }

    @Override
    public int hashCode() {
        // This matches equals by using only screenId and isFullScreen. Example: screen "a" at full
        // screen gives 97 * 31 + 1 = 3008.
        return (screenId == null ? 0 : screenId.hashCode()) * 31 + (isFullScreen ? 1 : 0);
    }
}

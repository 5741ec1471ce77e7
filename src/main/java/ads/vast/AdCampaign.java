/*
 * Declares the abstract campaign type that AdSession, VpaidCampaign and MraidCampaign, the types
 * the factory's createCampaign builds, all extend. Abstract getters describe the creative,
 * pricing, tracking and playback options, and a few concrete members hold shared play state. The
 * started and ended flags are written through setStarted and read by isCompleted, and
 * prepareArView clears both before a campaign is shown again. The measurement helpers read the
 * abstract isEnabled and getCustomParams and the analyticsKey field, so their answers depend on
 * what a subclass and the factory store there.
 */
package ads.vast;

import android.content.Context;

import ads.omid.Extension;
import ads.model.AdAction;
import ads.model.Hotspot;
import nielsen.AdSettings;
import app.vast.Tracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Serializable, so every non-transient field, including the objects held in extensions, must
 * itself be serializable or writing a campaign throws NotSerializableException.
 */
public abstract class AdCampaign implements Serializable {

    /**
     * Play-state flags: setStarted writes started, isCompleted reports ended, and prepareArView
     * resets both to false.
     */
    public boolean started;
    public boolean ended;
    /**
     * Text fields start as empty strings rather than null; MraidCampaign.setOfferTitle writes
     * headline.
     */
    public String headline = "";
    public String clickUrl = "";
    public String advertiser = "";
    public String adId = "";
    public String adUnitId = "";
    /**
     * Returned by getMoatData; the factory copies a VPAID campaign's key here only when the
     * parser's analytics value is MOATANALYTICS and the key has text.
     */
    public String analyticsKey = "";
    /**
     * MraidCampaign.isEnabled reads this field, so clearing it through setEnabled makes
     * isTrackingDisabled return true.
     */
    public boolean enabled = true;
    /**
     * Mutable list; MraidCampaign.getExtensions returns this same reference and setExtensions
     * replaces it.
     */
    public List<Extension> extensions = new ArrayList<>();
    public String tagline = "";
    public boolean skipMoatTracking;

    public abstract String getLandingPage();

    public abstract String getClickThroughUrl();

    public abstract String getAdUnit();

    /**
     * Default renderer name; MraidCampaign overrides it with its own renderer field, whose value
     * also picks the cache folder in buildAdHtml.
     */
    public String getRenderer() {
        return "MRAID";
    }

    public abstract String getDescription();

    public abstract String getVastTagUri();

    public abstract int getPriority();

    public abstract String getOfferId();

    public abstract List<Hotspot> getInteractiveElements();

    public abstract String getHapticFeedback();

    public abstract List<Extension> getExtensions();

    public abstract Map<String, String> getCustomParams();

    public abstract String getCategory();

    public abstract AdSettings getAdSettings();

    public abstract String getIconUrl();

    public abstract float getScale();

    public abstract String getVideoUrl();

    public abstract ReplayMode getReplayMode();

    public abstract int getSkipOffset();

    public abstract Map<String, List<Tracker>> getTrackers();

    public abstract float getVolume();

    public abstract String getLabel();

    public abstract List<AdAction> getCompanions();

    public abstract double getFloorPrice();

    public abstract String getAdParameters();

    public abstract double getAmount();

    public abstract double getBidPrice();

    public abstract String getWaitTime();

    public abstract boolean isSkipped();

    public abstract boolean isClickable();

    public abstract boolean isOverlay();

    public abstract boolean isAutoPlay();

    public abstract boolean isNonLinear();

    public abstract boolean isInteractive();

    public abstract boolean isEnabled();

    public abstract boolean isLinear();

    public abstract boolean isVpaid();

    public abstract String getAdText(Context context);

    public abstract String buildAdHtml(Context context, String url);

    public abstract AdCreative findCreative(int position);

    public void setStarted(boolean started) {
        this.started = started;
    }

    public abstract boolean isReplayable();

    public abstract long getStartTime();

    public abstract String getStoreUrl(Context context);

    public abstract void setSkipOffset(int skipOffset);

    public abstract void setFallbackUrl(String url);

    public abstract void setAutoPlay(boolean autoPlay);

    public abstract int getTimeoutMillis();

    public abstract void setSkipped(boolean skipped);

    public abstract void setPriority(int priority);

    /** Measurement skips a disabled campaign. */
    public boolean isTrackingDisabled() {
        return !isEnabled();
    }

    /** The measurement partner key; empty when the campaign has none. */
    public String getMoatData() {
        return analyticsKey;
    }

    /** The ids the measurement partner tracks the video under. */
    public Map<String, String> getMoatAdIds() {
        // For MraidCampaign this is its customParams map itself, so changes a caller makes to the
        // result show up in the campaign.
        return getCustomParams();
    }

    public boolean isCompleted() {
        return ended;
    }

    /** An AR campaign starts each show afresh. */
    public void prepareArView() {
        started = false;
        ended = false;
    }

    /**
     * Ways a campaign can replay; MraidCampaign reports REPLAY_MODE_NONE in every case.
     */
    public enum ReplayMode {
        REPLAY_MODE_NONE, REPLAY_MODE_VIDEO, REPLAY_MODE_END_CARD;
    }
}

package ads.vast;

import android.content.Context;

import ads.model.AdAction;
import ads.model.Hotspot;
import ads.omid.Extension;
import ads.request.FileUtils;
import app.vast.Tracker;
import app.vast.VastParser;
import data.ExtraTracker;
import event.VideoEvent;
import nielsen.AdSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A VAST video campaign: what the VAST parser read (following any wrappers), with the cards and
 * extra actions built from it. Times are in seconds.
 */
public class AdSession extends AdCampaign {
    /**
     * Most getters read this without a null check, so it must be set before they are called.
     */
    public VastParser vastAd;
    /**
     * A null offset reads as 0 in getSkipOffset.
     */
    public Double skipOffset = 0.0;
    public boolean vpaid;
    public boolean skipped;
    public int priority;
    /**
     * Stays empty until setFallbackUrl; getStoreUrl returns it as is.
     */
    public String fallbackUrl = "";
    public List<ExtraTracker> actions = new ArrayList<>();
    public List<AdCreative> creatives = new ArrayList<>();
    public AdSettings nielsenSettings;
    public Map<String, String> customParams = new HashMap<>();

    public AdCreative getCreative(int position) {
        return findCreative(position);
    }

    @Override public String getLandingPage() { return vastAd.clickThrough; }
    @Override public String getClickThroughUrl() { return vastAd.clickThrough; }
    /** The first media file: the video that is downloaded and played. */
    @Override public String getAdUnit() { return vastAd.mediaFiles.isEmpty() ? "" : vastAd.mediaFiles.get(0).value.trim(); }
    /** The VAST extension's GestureInfo: the gesture ad's JSON ("gt") the ad fragment reads. */
    @Override public String getDescription() { return vastAd.gestureInfo; }
    @Override public String getVastTagUri() { return vastAd.vastTagUri; }
    @Override public int getPriority() { return priority; }
    @Override public String getOfferId() { return vastAd.adId; }
    @Override public List<Hotspot> getInteractiveElements() { return vastAd.hotspots; }
    /** The haptic pattern (the VAST extension's HapticFeedback): what the card's haptics, its one caller, read. */
    @Override public String getHapticFeedback() { return vastAd.hapticFeedback; }
    @Override public List<Extension> getExtensions() { return vastAd.verifications; }
    @Override public Map<String, String> getCustomParams() { return customParams; }
    @Override public String getCategory() { return vastAd.analyticsKey; }
    @Override public AdSettings getAdSettings() { return nielsenSettings; }
    @Override public String getIconUrl() { return ""; }
    /**
     * The overlay ratio is narrowed from double to float.
     */
    @Override public float getScale() { return (float) vastAd.adOverlayRatio; }
    /** The ad overlay's page, shown over the video at getScale() of its size. */
    @Override public String getVideoUrl() { return vastAd.adOverlayUrl; }
    @Override public ReplayMode getReplayMode() { return ReplayMode.REPLAY_MODE_NONE; }
    /**
     * Whole seconds only: an offset of 5.7 reads as 5.
     */
    @Override public int getSkipOffset() { return skipOffset == null ? 0 : skipOffset.intValue(); }
    @Override public Map<String, List<Tracker>> getTrackers() { return vastAd.trackers; }
    @Override public float getVolume() { return (float) vastAd.virtualCurrency; }
    /**
     * A missing click-through reads as "", never null.
     */
    @Override public String getLabel() { return vastAd.clickThrough == null ? "" : vastAd.clickThrough; }
    @Override public List<AdAction> getCompanions() { return vastAd.icons; }
    @Override public double getFloorPrice() { return 0; }
    @Override public String getAdParameters() { return vastAd.adParameters; }
    /**
     * With no duration, the amount is 0 seconds.
     */
    @Override public double getAmount() { return vastAd.duration == null ? 0 : vastAd.duration.getSeconds(); }
    @Override public double getBidPrice() { return 0; }
    @Override public String getWaitTime() { return vastAd.gratificationTime; }
    @Override public boolean isSkipped() { return skipped; }
    @Override public boolean isClickable() { return vastAd.clickThrough != null && !vastAd.clickThrough.isEmpty(); }
    @Override public boolean isOverlay() { return vastAd.adOverlayUrl != null && !vastAd.adOverlayUrl.isEmpty(); }
    /** The VAST Is360Video flag: the SDK reads a 360 video as autoPlay, as for MRAID offers. */
    @Override public boolean isAutoPlay() { return vastAd.is360Video; }
    @Override public boolean isNonLinear() { return false; }
    /**
     * Interactive as soon as there is one hotspot; the hotspot list must not be null.
     */
    @Override public boolean isInteractive() { return !vastAd.hotspots.isEmpty(); }
    @Override public boolean isEnabled() { return enabled; }
    @Override public boolean isLinear() { return true; }
    @Override public boolean isVpaid() { return vpaid; }
    /** A VAST ad carries no HTML of its own. */
    @Override public String getAdText(Context context) { return ""; }
    /** Where the downloaded video lies in the cache. */
    @Override public String buildAdHtml(Context context, String offerId) {
        // The path follows getAdUnit, so it is keyed by the first media file's trimmed URL.
        return FileUtils.getCachedFilePath(context, getAdUnit(), offerId, FileUtils.getPvPath());
    }
    /**
     * The first creative at that position wins; null when none matches.
     */
    @Override public AdCreative findCreative(int position) {
        for (AdCreative creative : creatives) {
            if (creative.getPosition() == position) {
                return creative;
            }
        }
        return null;
    }
    /**
     * Replayable only when the VAST response has a replay tracker.
     */
    @Override public boolean isReplayable() { return !vastAd.trackers.containsKey(VideoEvent.VIDEO_EVENT_REPLAY.key) ? false : true; }
    @Override public long getStartTime() { return vastAd.timestamp; }
    @Override public String getStoreUrl(Context context) { return fallbackUrl; }
    /**
     * Stored as a double but read back through getSkipOffset as whole seconds.
     */
    @Override public void setSkipOffset(int skipOffset) { this.skipOffset = (double) skipOffset; }
    @Override public void setFallbackUrl(String url) { fallbackUrl = url; }
    /**
     * This overwrites the parsed Is360Video flag, which isAutoPlay returns.
     */
    @Override public void setAutoPlay(boolean autoPlay) { vastAd.is360Video = autoPlay; }
    /**
     * 60000 ms, one minute.
     */
    @Override public int getTimeoutMillis() { return 60000; }
    /**
     * The vpaid flag alone picks the renderer name.
     */
    @Override public String getRenderer() { return vpaid ? "VPAID" : "VAST"; }
    @Override public void setSkipped(boolean skipped) { this.skipped = skipped; }
    @Override public void setPriority(int priority) { this.priority = priority; }
}

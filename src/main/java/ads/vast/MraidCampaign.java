/*
 * Concrete campaign that keeps its values in public fields behind plain getters and setters.
 * Defaults are mostly empty strings, zero and false, with timeoutMillis 60000, waitTime "0" and
 * linear true. The text setters for skip offset and volume parse their input and log, rather than
 * throw, on bad numbers. Creatives sit in a list that findCreative searches by position, and
 * buildAdHtml resolves a cached file under a folder picked from the renderer; several base methods
 * answer with fixed values, such as no replay, zero prices and a null interactive element list.
 */
package ads.vast;

import ads.request.OfferUtils;
import android.content.Context;

import app.vast.LogHelper;
import app.vast.Tracker;

import ads.omid.Extension;
import app.log.LogFileWriter;
import ads.request.FileUtils;
import ads.request.StringUtils;
import nielsen.AdSettings;
import ads.model.AdAction;
import data.ExtraTracker;
import ads.model.Hotspot;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MraidCampaign extends AdCampaign {
    /**
     * videoUrl and adParameters have no initializer and stay null until their setters run, unlike
     * the empty-string text fields below.
     */
    public String videoUrl;
    public float scale;
    public boolean skipped;
    public String adParameters;
    /**
     * Final list: getCreatives hands out this same list, so creatives are added through it rather
     * than by replacing it.
     */
    public final List<AdCreative> creatives = new ArrayList<>();
    public String iconUrl = "";
    public String adUnit = "";
    public double amount = 0.0;
    public String label = "";
    public int skipOffset = 0;
    public float volume = 0.0F;
    public boolean autoPlay = false;
    public String category = "";
    public Map<String, String> customParams = new HashMap<>();
    public String adText = "";
    public int priority = 0;
    public String vastTagUri = "";
    public String hapticFeedback = "";
    public Map<String, List<Tracker>> trackers = new HashMap<>();
    public List<AdAction> companions = new ArrayList<>();
    public String waitTime = "0";
    public AdSettings adSettings = new AdSettings();
    public int timeoutMillis = 60000;
    public String offerId = "";
    public String description = "";
    public String clickThroughUrl = "";
    public String landingPage = "";
    /**
     * Starts equal to the base default; buildAdHtml compares it with ar to choose the cache
     * folder.
     */
    public String renderer = "MRAID";
    public boolean overlay = false;
    public boolean replayable = false;
    public boolean interactive = false;
    public boolean clickable = false;
    public boolean linear = true;

    /**
     * Null input leaves skipOffset untouched, text isNotEmpty rejects resets it to 0, text with a
     * colon goes through parseSkipOffset and anything else through Integer.parseInt. Examples: 15
     * gives 15, 00:00:07 gives 7, and abc throws inside the try, is logged and keeps the previous
     * offset.
     */
    public void setSkipOffsetText(String str) {
        if (str != null) {
            try {
                if (!OfferUtils.isNotEmpty(str)) {
                    this.skipOffset = 0;
                } else {
                    this.skipOffset = str.contains(":") ? parseSkipOffset(str) : Integer.parseInt(str);
                }
            } catch (Exception e) {
                LogFileWriter.logException("", e);
            }
        }
    }

    /**
     * Null is ignored and unparsable text is logged with the old volume kept; 0.5 sets 0.5.
     */
    public void setVolumeText(String str) {
        if (str != null) {
            try {
                this.volume = Float.parseFloat(str);
            } catch (Exception e) {
                LogFileWriter.logException("", e);
            }
        }
    }

    @Override
    public String getLandingPage() {
        return this.landingPage;
    }

    @Override
    public String getClickThroughUrl() {
        return this.clickThroughUrl;
    }

    @Override
    public String getAdUnit() {
        return this.adUnit;
    }

    @Override
    public String getRenderer() {
        return this.renderer;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public String getVastTagUri() {
        return this.vastTagUri;
    }

    @Override
    public int getPriority() {
        return this.priority;
    }

    @Override
    public String getOfferId() {
        return this.offerId;
    }

    /**
     * Returns null in every case, so callers must check before iterating.
     */
    @Override
    public List<Hotspot> getInteractiveElements() {
        return null;
    }

    @Override
    public String getHapticFeedback() {
        return this.hapticFeedback;
    }

    @Override
    public List<Extension> getExtensions() {
        return this.extensions;
    }

    @Override
    public Map<String, String> getCustomParams() {
        return this.customParams;
    }

    @Override
    public String getCategory() {
        return this.category;
    }

    @Override
    public AdSettings getAdSettings() {
        return this.adSettings;
    }

    @Override
    public String getIconUrl() {
        return this.iconUrl;
    }

    @Override
    public float getScale() {
        return this.scale;
    }

    @Override
    public String getVideoUrl() {
        return this.videoUrl;
    }

    /**
     * REPLAY_MODE_NONE in every case, whatever replayable holds.
     */
    @Override
    public ReplayMode getReplayMode() {
        return ReplayMode.REPLAY_MODE_NONE;
    }

    @Override
    public int getSkipOffset() {
        return this.skipOffset;
    }

    @Override
    public Map<String, List<Tracker>> getTrackers() {
        return this.trackers;
    }

    @Override
    public float getVolume() {
        return this.volume;
    }

    @Override
    public String getLabel() {
        return this.label;
    }

    public List<AdCreative> getCreatives() {
        return this.creatives;
    }

    public void setAmount(double d) {
        this.amount = d;
    }

    public void setScale(float f) {
        this.scale = f;
    }

    public void setExtensions(List<Extension> list) {
        this.extensions = list;
    }

    @Override
    public List<AdAction> getCompanions() {
        return this.companions;
    }

    public void setAdSettings(AdSettings adSettings2) {
        this.adSettings = adSettings2;
    }

    /**
     * Fixed at zero, as is getBidPrice; amount is the only price this class stores.
     */
    @Override
    public double getFloorPrice() {
        return 0.0d;
    }

    public void setVolume(float f) {
        this.volume = f;
    }

    @Override
    public String getAdParameters() {
        return this.adParameters;
    }

    public void setCompanions(List<AdAction> list) {
        this.companions = list;
    }

    @Override
    public double getAmount() {
        return this.amount;
    }

    public void setTrackers(Map<String, List<Tracker>> map) {
        this.trackers = map;
    }

    @Override
    public double getBidPrice() {
        return 0.0d;
    }

    // Accepts "hh:mm:ss" and keeps the seconds only when hours and minutes are zero
    public final int parseSkipOffset(String str) {
        String trim = str.trim();
        String[] split = trim.split(":");
        // Trace: 00:01:30 has three parts but a non-zero minute, so it is logged and gives 0; 1:30
        // has two parts and gives 0 without a log; a non-numeric part throws NumberFormatException
        // to the caller, which setSkipOffsetText catches.
        if (split.length == 3) {
            int parseInt = Integer.parseInt(split[0].trim());
            int parseInt2 = Integer.parseInt(split[1].trim());
            int parseInt3 = Integer.parseInt(split[2].trim());
            if (parseInt == 0 && parseInt2 == 0) {
                return parseInt3;
            }
            LogHelper.logConcat("Skip time is coming in minutes and hours .. fix it .. ", trim);
        }
        return 0;
    }

    @Override
    public String getWaitTime() {
        return this.waitTime;
    }

    public void setTimeoutMillis(int i) {
        this.timeoutMillis = i;
    }

    @Override
    public boolean isSkipped() {
        return this.skipped;
    }

    public void setSkipped(boolean z) {
        this.skipped = z;
    }

    @Override
    public boolean isClickable() {
        return this.clickable;
    }

    public void setPriority(int i) {
        this.priority = i;
    }

    @Override
    public boolean isOverlay() {
        return this.overlay;
    }

    public void setLandingPage(String str) {
        this.landingPage = str;
    }

    @Override
    public boolean isAutoPlay() {
        return this.autoPlay;
    }

    public void setEnabled(boolean z) {
        // Writes the inherited enabled field that isEnabled reads, so false here makes
        // isTrackingDisabled return true.
        this.enabled = z;
    }

    @Override
    public boolean isNonLinear() {
        // Fixed false, independent of the linear field, as isVpaid is.
        return false;
    }

    public void setClickThroughUrl(String str) {
        this.clickThroughUrl = str;
    }

    @Override
    public boolean isInteractive() {
        return this.interactive;
    }

    public void setAdUnit(String str) {
        this.adUnit = str;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    public void setRenderer(String str) {
        this.renderer = str;
    }

    @Override
    public boolean isLinear() {
        return this.linear;
    }

    public void setDescription(String str) {
        this.description = str;
    }

    @Override
    public boolean isVpaid() {
        return false;
    }

    public void setVastTagUri(String str) {
        this.vastTagUri = str;
    }

    @Override
    public String getAdText(Context context) {
        return this.adText;
    }

    public void setOfferId(String str) {
        this.offerId = str;
    }

    @Override
    public String buildAdHtml(Context context, String str) {
        // Only the exact, case-sensitive renderer ar uses the FileUtils.getArchivePath folder; the
        // MRAID default and any other value use the getPvPath folder, which is passed with adUnit
        // and the given string to FileUtils.getCachedFilePath.
        String path = "ar".equals(this.renderer) ? FileUtils.getArchivePath() : FileUtils.getPvPath();
        return FileUtils.getCachedFilePath(context, this.adUnit, str, path);
    }

    public void setHapticFeedback(String str) {
        this.hapticFeedback = str;
    }

    @Override
    public AdCreative findCreative(int position) {
        // Returns the first creative, in list order, whose getPosition equals the argument, so a
        // duplicate position hides later entries. With no match it returns a new CreativeImpl(0),
        // with empty URLs and position 0, rather than null.
        for (AdCreative adCreative : this.creatives) {
            if (adCreative.getPosition() == position) {
                return adCreative;
            }
        }
        return new CreativeImpl(0);
    }

    public void setAdText(String str) {
        this.adText = str;
    }

    public void setIconUrl(String str) {
        this.iconUrl = str;
    }

    @Override
    public boolean isReplayable() {
        return this.replayable;
    }

    public void validateUrl(String str) {
        OfferUtils.isNotEmpty(str);
    }

    @Override
    public long getStartTime() {
        return 0L;
    }

    public void setVideoUrl(String str) {
        this.videoUrl = str;
    }

    @Override
    public String getStoreUrl(Context context) {
        return "";
    }

    public void setAdParameters(String str) {
        this.adParameters = str;
    }

    @Override
    public void setSkipOffset(int i) {
        // Stores the number as given, with none of the text parsing setSkipOffsetText applies.
        this.skipOffset = i;
    }

    @Override
    public void setFallbackUrl(String str) {
    }

    @Override
    public void setAutoPlay(boolean z) {
        this.autoPlay = z;
    }

    public void setLabel(String str) {
        this.label = str;
    }

    @Override
    public int getTimeoutMillis() {
        return this.timeoutMillis;
    }

    public void setWaitTime(String str) {
        this.waitTime = str;
    }

    public String overlayUrl = "";
    public String videoPlacementType = "";
    public String gratificationInfo = "";
    public String webViewBaseUrl = "";
    public String viewabilityAction = "";
    public boolean omidEnabled;
    public List<ExtraTracker> extraActions = new ArrayList<>();
    public String skip = "";
    public String gestureInfo = "";
    public String cpiRules = "";
    public String bundleName = "";
    public boolean askPermission = true;

    /**
     * Writes the inherited headline field.
     */
    public void setOfferTitle(String title) { this.headline = title; }
    public void setOverlayUrl(String url) { this.overlayUrl = url; }
    public void setVideoPlacementType(String type) { this.videoPlacementType = type; }
    public void setGratificationInfo(String info) { this.gratificationInfo = info; }
    public void setWebViewBaseUrl(String url) { this.webViewBaseUrl = url; }
    public void setViewabilityAction(String action) { this.viewabilityAction = action; }
    public void setOmidEnabled(boolean enabled) { this.omidEnabled = enabled; }
    /**
     * Replaces the list reference; the extraActions default list is dropped.
     */
    public void setExtraActions(List<ExtraTracker> actions) { this.extraActions = actions; }
    public void setSkip(String skip) { this.skip = skip; }
    public void setGestureInfo(String info) { this.gestureInfo = info; }
    public void setCpiRules(String rules) { this.cpiRules = rules; }
    public void setBundleName(String name) { this.bundleName = name; }
}

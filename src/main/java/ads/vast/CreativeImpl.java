/*
 * Concrete AdCreative whose state lives in public fields, with a variant number fixed at
 * construction. Every getter, setMediaUrl, setAssetType and buildUrl behave the same for each
 * variant; the constructor, setPosition and setPlacement are where the variant takes effect.
 * Setters that take text ignore input OfferUtils.isNotEmpty rejects, so a value once set survives
 * a later empty one.
 */
package ads.vast;

import ads.request.OfferUtils;
import app.vast.Tracker;

import ads.request.FileUtils;
import ads.request.StringUtils;
import campaign.CampaignInfo;
import model.CalendarEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Two creative kinds share this class; the variant only changes setPosition and setPlacement
public class CreativeImpl extends AdCreative {

    /**
     * Only written from outside this class; getFile returns null until then.
     */
    public CalendarEvent file;
    /**
     * Chosen once in the constructor; 0 takes the first branch of setPosition and setPlacement,
     * and every other value takes the default branch.
     */
    public final int variant;
    public long duration = 0L;
    public String baseUrl = "";
    public String mediaType = "";
    /**
     * Starts at 100; for variant 0, setPosition overwrites it.
     */
    public int bitrate = 100;
    public int position = 0;
    public int assetType = 0;
    public Map<String, List<Tracker>> trackers = new HashMap<>();
    public String mediaUrl;

    /**
     * Every variant other than 1 reassigns the field defaults and sets mediaUrl to an empty
     * string; variant 1 skips this, so its mediaUrl stays null until setMediaUrl gets a non-empty
     * value.
     */
    public CreativeImpl(int variant) {
        this.variant = variant;
        if (variant != 1) {
            this.duration = 0L;
            this.baseUrl = "";
            this.mediaType = "";
            this.bitrate = 100;
            this.position = 0;
            this.assetType = 0;
            this.trackers = new HashMap<>();
            this.mediaUrl = "";
        }
    }

    @Override
    public String buildUrl(CampaignInfo campaignInfo) {
        // Both branches build the same path: the FileUtils.getPiPath directory, a slash, then a
        // name derived from baseUrl and the campaign's offerId. campaignInfo must not be null,
        // since its offerId is read.
        switch (variant) {
            case 0:
                return FileUtils.getPiPath() + "/" + FileUtils.buildFileName(baseUrl, campaignInfo.offerId);
            default:
                return FileUtils.getPiPath() + "/" + FileUtils.buildFileName(baseUrl, campaignInfo.offerId);
        }
    }

    @Override
    public CalendarEvent getFile() {
        switch (variant) {
            case 0:
                return this.file;
            default:
                return this.file;
        }
    }

    @Override
    public void setMediaUrl(String str) {
        switch (variant) {
            case 0:
                if (OfferUtils.isNotEmpty(str)) {
                    this.mediaUrl = str;
                }
                return;
            default:
                if (OfferUtils.isNotEmpty(str)) {
                    this.mediaUrl = str;
                }
                return;
        }
    }

    @Override
    public int getAssetType() {
        switch (variant) {
            case 0:
                return this.assetType;
            default:
                return this.assetType;
        }
    }

    @Override
    public int getPosition() {
        switch (variant) {
            case 0:
                return this.position;
            default:
                return this.position;
        }
    }

    @Override
    public String getMediaType() {
        switch (variant) {
            case 0:
                return this.mediaType;
            default:
                return this.mediaType;
        }
    }

    @Override
    public long getDuration() {
        switch (variant) {
            case 0:
                return this.duration;
            default:
                return this.duration;
        }
    }

    @Override
    public int getBitrate() {
        switch (variant) {
            case 0:
                return this.bitrate;
            default:
                return this.bitrate;
        }
    }

    @Override
    public String getMediaUrl() {
        switch (variant) {
            case 0:
                return this.mediaUrl;
            default:
                return this.mediaUrl;
        }
    }

    @Override
    public Map<String, List<Tracker>> getTrackers() {
        switch (variant) {
            case 0:
                return this.trackers;
            default:
                return this.trackers;
        }
    }

    @Override
    public String getBaseUrl() {
        switch (variant) {
            case 0:
                return this.baseUrl;
            default:
                return this.baseUrl;
        }
    }

    /**
     * Variant 0 stores the number in bitrate and leaves position alone; other variants store it in
     * position, the value findCreative matches.
     */
    public void setPosition(int i) {
        switch (variant) {
            case 0:
                this.bitrate = i;
                return;
            default:
                this.position = i;
                return;
        }
    }

    /**
     * Case-insensitive: image gives 1 and html gives 2; any other text leaves assetType unchanged,
     * 0 by default.
     */
    public void setAssetType(String str) {
        switch (variant) {
            case 0:
                if (OfferUtils.isNotEmpty(str)) {
                    if ("image".equalsIgnoreCase(str)) {
                        this.assetType = 1;
                    } else if ("html".equalsIgnoreCase(str)) {
                        this.assetType = 2;
                    }
                }
                return;
            default:
                if (OfferUtils.isNotEmpty(str)) {
                    if ("image".equalsIgnoreCase(str)) {
                        this.assetType = 1;
                    } else if ("html".equalsIgnoreCase(str)) {
                        this.assetType = 2;
                    }
                }
                return;
        }
    }

    /**
     * Variant 0 maps startCard to position 1 and endCard to 2, ignoring case and leaving position
     * alone for other text; other variants store the text as mediaType. Example: setPlacement with
     * ENDCARD on variant 0 sets position 2, so findCreative(2) returns that creative.
     */
    public void setPlacement(String str) {
        switch (variant) {
            case 0:
                if (OfferUtils.isNotEmpty(str)) {
                    if ("startCard".equalsIgnoreCase(str)) {
                        this.position = 1;
                    } else if ("endCard".equalsIgnoreCase(str)) {
                        this.position = 2;
                    }
                }
                return;
            default:
                if (OfferUtils.isNotEmpty(str)) {
                    this.mediaType = str;
                }
                return;
        }
    }

    /**
     * Trims before storing, so the file name buildUrl derives never carries surrounding spaces.
     */
    public void setBaseUrl(String str) {
        if (OfferUtils.isNotEmpty(str)) {
            this.baseUrl = str.trim();
        }
    }
}

/*
 * Abstract serializable creative describing one media asset: where it is stored (buildUrl,
 * getFile, getBaseUrl), how it plays (media type and URL, duration, bitrate) and its trackers
 * grouped under string keys. MraidCampaign.findCreative selects creatives by getPosition.
 */
package ads.vast;

import app.vast.Tracker;

import campaign.CampaignInfo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import model.CalendarEvent;

public abstract class AdCreative implements Serializable {

    public abstract String buildUrl(CampaignInfo campaignInfo);

    public abstract CalendarEvent getFile();

    public abstract void setMediaUrl(String mediaUrl);

    public abstract int getAssetType();

    public abstract int getPosition();

    public abstract String getMediaType();

    public abstract long getDuration();

    public abstract int getBitrate();

    public abstract String getMediaUrl();

    public abstract Map<String, List<Tracker>> getTrackers();

    public abstract String getBaseUrl();
}

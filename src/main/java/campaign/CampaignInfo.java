/*
 * Serializable description of a campaign whose identity is its offerId alone. equals and hashCode
 * compare nothing else, so two instances with the same id act as one map key or set member. Extra
 * settings arrive as a JSON string and become a string map only when first requested. The status
 * code decides whether the campaign counts as active.
 */
package campaign;

import ads.request.OfferUtils;
import app.log.LogFileWriter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class CampaignInfo implements Serializable {

    public String offerId = "";
    public String extrasJson = "";
    public String name = "";
    public String url = "";
    public Map<String, String> extras = new HashMap<>();
    public long timestamp = 0;
    public int priority = 1;
    public int version = 1;
    public String source = "";
    /**
     * The default status 2 is not an active code, so a new instance starts inactive.
     */
    public int status = 2;

    public CampaignInfo() {
    }

    public CampaignInfo(String offerId, String name, String url, String extrasJson) {
        this.offerId = offerId;
        this.extrasJson = extrasJson;
        this.name = name;
        this.url = url;
    }

    public Map<String, String> getExtras() {
        // An empty map is treated as not yet parsed, so blank or invalid JSON is parsed again on
        // every call.
        if (extras.isEmpty()) {
            String extrasJson = this.extrasJson;
            Map<String, String> extras = new HashMap<>();
            if (OfferUtils.isNotEmpty(extrasJson)) {
                try {
                    JSONObject extrasJObj = new JSONObject(extrasJson);
                    Iterator keys = extrasJObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next().toString();
                        // Each value is kept as its string form; a nested object becomes its JSON
                        // text.
                        extras.put(key, extrasJObj.optString(key, ""));
                    }
                } catch (Exception exception) {
                    LogFileWriter.logException("", exception);
                }
            }
            this.extras = extras;
        }
        return extras;
    }

    public boolean isActive() {
        return status == 1 || status == 3 || status == 5;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || CampaignInfo.class != o.getClass()) return false;
        CampaignInfo that = (CampaignInfo) o;
        return offerId.equals(that.offerId);
    }

    @Override
    public int hashCode() {
        return offerId.hashCode();
    }
}

package nielsen;

import java.io.Serializable;

/** The audience-measurement tag a campaign carries: client, campaign, asset key, creative, placement and the tag url. */
public class AdSettings implements Serializable {
    /**
     * Every field starts empty, not null. The fields are public, so the setters below are not the
     * only way to change them.
     */
    public String ca = "";
    public String ci = "";
    public String key = "";
    public String url = "";
    public String creativeId = "";
    public String placementId = "";

    /**
     * Each setter stores its argument as given, null included.
     */
    public void setCa(String ca) { this.ca = ca; }
    public void setCi(String ci) { this.ci = ci; }
    public void setKey(String key) { this.key = key; }
    public void setUrl(String url) { this.url = url; }
    public void setCreativeId(String creativeId) { this.creativeId = creativeId; }
    public void setPlacementId(String placementId) { this.placementId = placementId; }
}

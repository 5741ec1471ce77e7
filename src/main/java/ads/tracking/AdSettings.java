/*
 * Serializable holder of ad metadata strings, each starting empty rather than null. Each setter
 * stores the trimmed argument only when StringUtils.isUsable accepts it. Passing an unusable value
 * therefore keeps the previous value instead of clearing it.
 */
package ads.tracking;

import ads.request.StringUtils;

import java.io.Serializable;

public class AdSettings implements Serializable {

    /**
     * A fresh instance holds empty strings here and in the fields below. The fields are public,
     * though, so direct assignment can bypass the setters.
     */
    public String adId = "";
    public String storeUrl = "";
    public String category = "";
    public String title = "";
    public String description = "";
    public String appName = "";

    /**
     * Trimming happens after the check. For example, "  Sports  " is stored as "Sports", provided
     * isUsable accepts the untrimmed input.
     */
    public void setTitle(String title) {
        if (StringUtils.isUsable(title))
            this.title = title.trim();
    }

    public void setCategory(String category) {
        if (StringUtils.isUsable(category))
            this.category = category.trim();
    }

    public void setAppName(String appName) {
        if (StringUtils.isUsable(appName))
            this.appName = appName.trim();
    }

    public void setAdId(String adId) {
        if (StringUtils.isUsable(adId))
            this.adId = adId.trim();
    }

    public void setDescription(String description) {
        if (StringUtils.isUsable(description))
            this.description = description.trim();
    }

    public void setStoreUrl(String storeUrl) {
        if (StringUtils.isUsable(storeUrl))
            this.storeUrl = storeUrl.trim();
    }

}

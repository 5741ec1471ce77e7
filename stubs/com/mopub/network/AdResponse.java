/* Stand-in for MoPub (an ad service, not rebuilt) (not served): only the members the SDK's MoPub adapters call or override. */
package com.mopub.network;

import java.util.List;

/** An ad server response; the URLs to call once the ad loaded. */
public class AdResponse {
    private final List<String> afterLoadUrls;

    public AdResponse(List<String> afterLoadUrls) {
        this.afterLoadUrls = afterLoadUrls;
    }

    public List<String> getAfterLoadUrls() {
        return afterLoadUrls;
    }
}

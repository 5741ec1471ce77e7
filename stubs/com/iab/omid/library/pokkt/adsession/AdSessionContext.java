/* Stand-in for the IAB Open Measurement SDK partner build (a measurement service, not rebuilt): sessions and events are recorded, nothing is measured or sent. */
package com.iab.omid.library.pokkt.adsession;

import android.webkit.WebView;

import java.util.List;

public final class AdSessionContext {
    public final Partner partner;
    public final WebView webView;
    public final String serviceScript;
    public final List<VerificationScriptResource> resources;

    private AdSessionContext(Partner partner, WebView webView, String serviceScript, List<VerificationScriptResource> resources) {
        this.partner = partner;
        this.webView = webView;
        this.serviceScript = serviceScript;
        this.resources = resources;
    }

    /**
     * Drops customReferenceData, which the OM SDK keeps on the context.
     */
    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String customReferenceData) {
        return new AdSessionContext(partner, webView, null, null);
    }

    public static AdSessionContext createNativeAdSessionContext(Partner partner, String serviceScript, List<VerificationScriptResource> resources, String customReferenceData) {
        return new AdSessionContext(partner, null, serviceScript, resources);
    }
}

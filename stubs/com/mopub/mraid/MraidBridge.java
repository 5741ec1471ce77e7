/* Stand-in for MoPub (an ad service, not rebuilt) (not served): only the members app/mraid/ui uses (minified names as that code has them). */
package com.mopub.mraid;

import android.content.Context;
import android.webkit.WebView;

/** Talks to an MRAID ad's page: each notify becomes script run in the page (c). */
public class MraidBridge {
    /** The ad's web view; viewable while shown. */
    public static class MraidWebView extends WebView {
        public boolean viewable;

        public MraidWebView(Context context) {
            super(context);
        }

        /**
         * Set by hand here; MoPub updates it from the view's visibility tracking.
         */
        public boolean isMraidViewable() {
            return viewable;
        }
    }

    public MraidWebView c;
    /** The script sent to the page, in order. */
    public final StringBuilder sent = new StringBuilder();

    /** Runs the script in the page (injectJavaScript). */
    public void e(String script) {
        sent.append(script).append('\n');
        if (c != null) c.loadUrl("javascript:" + script);
    }

    /** notifySupports. */
    public void h(boolean sms, boolean tel, boolean calendar, boolean storePicture, boolean inlineVideo) {
        e("mraidbridge.setSupports(" + sms + "," + tel + "," + calendar + "," + storePicture + "," + inlineVideo + ")");
    }

    /** notifyPlacementType. */
    public void i(String placementType) {
        e("mraidbridge.setPlacementType(" + org.json.JSONObject.quote(placementType) + ")");
    }

    /** notifyViewState. */
    public void g(String viewState) {
        e("mraidbridge.setState(" + org.json.JSONObject.quote(viewState) + ")");
    }

    /** notifyViewability. */
    public void j(boolean viewable) {
        e("mraidbridge.setIsViewable(" + viewable + ")");
    }
}

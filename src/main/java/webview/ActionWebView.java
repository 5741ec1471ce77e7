package webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;

import ads.vast.AdCampaign;

/** The web view ads, companions and feedback pages run in: scripts on, transparent, no scrollbars. */
public class ActionWebView extends WebView {

    public ActionWebView(Context context) {
        super(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setupView(Context context, AdCampaign campaign) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Ad media can start without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        setBackgroundColor(Color.TRANSPARENT);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }

    /** Stops whatever the page runs and empties it, keeping the view usable. */
    public void release() {
        stopLoading();
        // A blank page replaces the old content and its scripts, and the view can still load
        // again.
        loadUrl("about:blank");
    }

    public void destroyView() {
        // The page is stopped first; after destroy the view can't be used at all.
        release();
        destroy();
    }
}

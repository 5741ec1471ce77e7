package com.tellalin.sdk.userinterface.view.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

import ads.request.OfferUtils;
import ads.vast.AdCampaign;
import app.log.LogFileWriter;
import location.LocationCallback;
import mraid.MraidScriptResource;
import settings.SettingsStore;
import share.ShareHelper;
import ui.webview.FeedbackPopupView;
import webview.ActionWebView;

/**
 * Shows an MRAID ad: the ad's HTML with the MRAID script in a web view, a close button and a skip
 * text. What the ad's script asks for through "mraid://" urls reaches the listener.
 */
@SuppressLint("ViewConstructor")
public class TellalinMRAIDViewLayout extends FrameLayout {
    /**
     * Fixed at construction; banners get no close button.
     */
    public final boolean isBanner;
    public final ActionWebView webView;
    public final TextView closeButton;
    public final TextView skipTextView;
    /**
     * Starts as the close button but stays mutable, so a card can point it at another view.
     */
    public View actionView;
    /** The end card's replay button, shown when the campaign replays from its end card. */
    public final TextView replayView;
    /**
     * Stays null until load; handleCommand lets every url through while it is null.
     */
    public LocationCallback listener;
    public Controller controller;
    public int placementType;
    /**
     * Collects each label made by label(), including the info button, but not the web view.
     */
    private final ArrayList<View> subViews = new ArrayList<>();

    public TellalinMRAIDViewLayout(Context context, boolean isBanner) {
        super(context);
        this.isBanner = isBanner;
        webView = new ActionWebView(context);
        webView.setupView(context, null);
        // The tag lets findViewWithTag reach the web view, for example through
        // Controller.setViewVisibility.
        webView.setTag("tellalin_tag_mraid_web_view");
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        closeButton = label(context, "Close", Gravity.TOP | Gravity.END);
        // A full-screen ad shows its close button at once; a banner never shows it.
        closeButton.setVisibility(isBanner ? GONE : VISIBLE);
        skipTextView = label(context, "", Gravity.TOP | Gravity.START);
        skipTextView.setVisibility(GONE);
        actionView = closeButton;
        replayView = label(context, "Replay", Gravity.BOTTOM | Gravity.START);
        replayView.setVisibility(GONE);
        controller = new Controller(context);
    }

    private TextView label(Context context, String text, int gravity) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        // An ARGB colour: alpha 0x99 (153 of 255, about 60%) over black, so the web view shows
        // through.
        view.setBackgroundColor(0x99000000);
        // Padding is in pixels, not dp, so labels look smaller on denser screens.
        view.setPadding(16, 8, 16, 8);
        // Children added later draw above earlier ones; because the web view was added first,
        // every label sits over it.
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        subViews.add(view);
        return view;
    }

    /** Loads the ad's HTML with the MRAID script put in front of it. */
    public void load(String offerId, String html, LocationCallback listener, int placementType, LocationCallback controllerListener) {
        this.listener = listener;
        this.placementType = placementType;
        // The controller keeps its own listener, separate from the one that receives page and
        // MRAID events.
        controller.listener = controllerListener;
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The && skips the call when the mraid object has no fireReadyEvent.
                injectJavascript("mraid.fireReadyEvent && mraid.fireReadyEvent();");
                // Reads the field when the page finishes, so the listener from the latest load
                // call is the one told.
                if (TellalinMRAIDViewLayout.this.listener != null) {
                    TellalinMRAIDViewLayout.this.listener.onLoaded(TellalinMRAIDViewLayout.this);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the web view from navigating to an mraid url; other urls
                // load as usual.
                return handleCommand(url);
            }
        });
        // With an empty script the HTML loads alone; a null html becomes an empty page body.
        String script = OfferUtils.isNotEmpty(MraidScriptResource.script) ? "<script>" + MraidScriptResource.script + "</script>" : "";
        // A null base url loads the page as about:blank, so relative links in the HTML have
        // nothing to resolve against.
        webView.loadDataWithBaseURL(null, script + (html == null ? "" : html), "text/html", "UTF-8", null);
    }

    /** "mraid://close", "mraid://expand", "mraid://resize?x=&y=&width=&height=", "mraid://open?url=". */
    public boolean handleCommand(String url) {
        Uri uri = Uri.parse(url);
        // Returning false hands non-mraid urls back to the web view.
        if (!"mraid".equals(uri.getScheme()) || listener == null) {
            return false;
        }
        String command = uri.getHost() == null ? "" : uri.getHost();
        switch (command) {
            case "close":
                listener.onClosed(this);
                break;
            case "expand":
                listener.onExpanded(this);
                break;
            case "resize":
                listener.onResized(this, intParam(uri, "x"), intParam(uri, "y"), intParam(uri, "width"), intParam(uri, "height"));
                break;
            case "open":
                // Passes the url parameter, which is null when absent, with two empty strings.
                listener.onAdClick(uri.getQueryParameter("url"), "", "");
                break;
            default:
                // Unknown commands still return true below, so the web view never tries to load
                // the mraid url.
                LogFileWriter.logInfo("unsupported mraid command: " + url);
        }
        return true;
    }

    private static int intParam(Uri uri, String name) {
        try {
            // A missing parameter makes parseInt(null) throw, and a text value like "abc" throws
            // too; both give 0.
            return Integer.parseInt(uri.getQueryParameter(name));
        } catch (Exception e) {
            return 0;
        }
    }

    public ArrayList<View> getSubViews() {
        // Returns the list itself, not a copy, so callers' changes affect the layout's list.
        return subViews;
    }

    public void injectJavascript(String script) {
        // Runs asynchronously with no result callback. Like other WebView calls, it belongs on the
        // UI thread.
        webView.evaluateJavascript(script, null);
    }

    public void setViewable(int visibility) {
        // Concatenating the comparison writes true or false into the call: VISIBLE gives true,
        // while INVISIBLE or GONE gives false.
        injectJavascript("mraid.fireViewableChangeEvent && mraid.fireViewableChangeEvent(" + (visibility == VISIBLE) + ");");
    }

    /** Adds the info button that opens the feedback page. */
    public void enableFeedback() {
        // The tag check keeps repeated calls from adding a second info button.
        if (findViewWithTag("tellalin_tag_trigger_info_button") == null) {
            TextView info = label(getContext(), "i", Gravity.BOTTOM | Gravity.END);
            info.setTag("tellalin_tag_trigger_info_button");
            info.setOnClickListener(v -> controller.onInfoButtonClick(v));
        }
    }

    public void release() {
        webView.release();
    }

    public void destroy() {
        // Removes every child, the web view included, before the web view is destroyed.
        removeAllViews();
        webView.destroy();
    }

    /** Acts on the layout's own views for the card that shows it. */
    public class Controller {
        public final ClickHandler clickHandler;
        public LocationCallback listener;

        Controller(Context context) {
            clickHandler = new ClickHandler(context);
        }

        public void setViewVisibility(String tag, int visibility) {
            // Searches this layout and its descendants; an unknown tag changes nothing.
            View view = findViewWithTag(tag);
            if (view != null) {
                view.setVisibility(visibility);
            }
        }

        public void onInfoButtonClick(View v) {
            String page = SettingsStore.getInstance(getContext()).preferences.getString("feedback_html_path", "");
            // With no stored feedback page path, the click does nothing.
            if (!OfferUtils.isNotEmpty(page)) {
                return;
            }
            FeedbackPopupView popup = new FeedbackPopupView(getContext());
            popup.setupView(getContext(), null);
            popup.loadUrl(page);
            // Added last, the popup fills the layout and covers every other view.
            addView(popup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Opens what an ad's click asks for. */
    public static class ClickHandler {
        private final ShareHelper shareHelper;

        ClickHandler(Context context) {
            shareHelper = new ShareHelper(context);
        }

        public boolean handleClick(Context context, String clickUrl, String searchText, String formattedUrl, AdCampaign campaign, String source) {
            // An empty click url opens nothing and returns false.
            if (!OfferUtils.isNotEmpty(clickUrl)) {
                return false;
            }
            // A url starting with "intent" goes to openIntentUrl along with the formatted url; any
            // other opens in the browser.
            return clickUrl.startsWith("intent") ? shareHelper.openIntentUrl(clickUrl, formattedUrl) : shareHelper.openBrowser(clickUrl);
        }
    }
}

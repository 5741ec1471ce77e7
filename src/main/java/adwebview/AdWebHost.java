package adwebview;

import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

public interface AdWebHost {

    WebView getWebView();

    void loadBaseHtml(String str, String str2);

    void dispatchEvent(String event);

    /** Shows an error page in place of the url that failed to load. */
    void loadErrorPage(String url, String cause);

    /**
     * The command name and correlation id arrive alongside the parsed JSON; implementations may
     * throw JSONException on malformed fields.
     */
    void handleCommand(JSONObject json, String command, String corllationId) throws JSONException;

    interface AdWebListener {
        void onLoadFailed(String cause);

        void onRenderProcessGone(String log);
    }

}

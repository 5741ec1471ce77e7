/* Stand-in for IronSource's web-view ad controller (an ad service, not rebuilt) (not served): only the members adwebview uses. */
package adwebview;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/** Runs an ad's web page: the page's messages become commands for the host that holds the web view. */
public class AdController {
    public final AdWebHost host;

    public AdController(AdWebHost host) {
        this.host = host;
    }

    /** A message from the page: a JSON object naming its command and the id its answer carries. */
    public void handleMessageFromAd(String message) {
        try {
            JSONObject json = new JSONObject(message);
            host.handleCommand(json, json.optString("command"), json.optString("id"));
        } catch (JSONException | NullPointerException e) {
            Log.w("AdController", "unreadable message from the ad: " + message);
        }
    }
}

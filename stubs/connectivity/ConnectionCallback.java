/* Stand-in for IronSource's SDK (an ad service, not rebuilt) (not served), under the minified names the project's IronSource pieces use: only their members. */
package connectivity;

import android.content.Context;

import org.json.JSONObject;

/** Told of the device's network connection changes. */
public abstract class ConnectionCallback {
    public final JSONObject info;
    public final Context context;

    public ConnectionCallback(JSONObject info, Context context) {
        this.info = info;
        this.context = context;
    }

    public abstract void onConnected(String connectionType, JSONObject info);

    public abstract void onConnectionTypeChanged(String connectionType, JSONObject info);

    public abstract void onDisconnected();
}

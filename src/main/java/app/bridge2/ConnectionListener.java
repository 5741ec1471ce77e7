/*
 * Forwards connectivity changes to the controller, but only while the controller's g flag is true;
 * otherwise every event is ignored.
 */
package app.bridge2;

import android.content.Context;

import com.ironsource.sdk.controller.m_2;

import org.json.JSONException;
import org.json.JSONObject;

import connectivity.ConnectionCallback;

public class ConnectionListener extends ConnectionCallback {
    public final m_2 controller;

    public ConnectionListener(m_2 controller, JSONObject object, Context context) {
        super(object, context);
        this.controller = controller;
    }

    @Override
    public void onConnected(String connectionType, JSONObject object) {
        if (this.controller.g) {
            this.controller.X(connectionType);
        }

    }

    @Override
    public void onConnectionTypeChanged(String connectionType, JSONObject object) {
        if (this.controller.g) {
            try {
                // The incoming JSON object is changed in place to carry the new type before it is
                // passed to W. If put throws a JSONException, the stack trace is printed and W is
                // not called.
                object.put("connectionType", connectionType);
                this.controller.W(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDisconnected() {
        if (this.controller.g) {
            // Disconnection goes through the same X call as onConnected, with the literal "none"
            // as the connection type.
            this.controller.X("none");
        }

    }
}

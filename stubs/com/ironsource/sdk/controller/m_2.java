/* Stand-in for IronSource's SDK (an ad service, not rebuilt) (not served), under the minified names the project's IronSource pieces use: only their members. */
package com.ironsource.sdk.controller;

import android.content.Context;

import com.ironsource.sdk.data.b_2;

import org.json.JSONObject;

import java.util.EnumMap;
import java.util.Map;

import sessions.AdSession2;

/** The web controller (minified): the sessions by product, the offerwall listener, the page's connection state. */
public class m_2 {
    /** The offerwall's listener. */
    public interface OfferwallListener {
        void onOWAdClosed();

        void onOfferwallInitFail(String message);

        void onGetOWCreditsFailed(String message);
    }

    public final String a = "WebController";
    /** Whether the page is ready to hear the device's connection changes. */
    public boolean g;
    public OfferwallListener x;
    public final Map<b_2, AdSession2> sessions = new EnumMap<>(b_2.class);
    public int debugMode;
    public Context context;
    /** What the page was told, in order. */
    public final StringBuilder toPage = new StringBuilder();

    public AdSession2 M(b_2 productType) {
        return sessions.get(productType);
    }

    /** Tells the page the connection type. */
    public void X(String connectionType) {
        toPage.append("connection ").append(connectionType).append('\n');
    }

    /** Tells the page the device's connection info. */
    public void W(JSONObject info) {
        toPage.append("connection info ").append(info).append('\n');
    }

    public int getDebugMode() {
        return debugMode;
    }

    public Context getCurrentActivityContext() {
        return context;
    }
}

/* Stand-in for IronSource's minified JSON message object (an ad service's SDK, not rebuilt): a body parsed as JSON, read field by field. */
package com.ironsource.sdk.data;

import org.json.JSONException;
import org.json.JSONObject;

public class c_2 {
    public JSONObject a;

    public c_2(String body) {
        try {
            a = new JSONObject(body == null || body.isEmpty() ? "{}" : body);
        } catch (JSONException e) {
            a = new JSONObject();
        }
    }

    /** The field as a string, or null when it is missing. */
    public String c(String key) {
        return a.has(key) ? a.optString(key) : null;
    }
}

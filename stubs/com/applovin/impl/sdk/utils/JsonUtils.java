/* Stand-in for AppLovin MAX (an ad service, not rebuilt) (not served): only the members app/ads2/AdCallbackHandler uses. */
package com.applovin.impl.sdk.utils;

import org.json.JSONObject;

public final class JsonUtils {
    public static float getFloat(JSONObject json, String key, float fallback) {
        return json == null ? fallback : (float) json.optDouble(key, fallback);
    }
}

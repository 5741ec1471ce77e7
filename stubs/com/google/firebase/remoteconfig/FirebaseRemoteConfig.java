/*
 * Stand-in for Firebase Remote Config (not served). Defaults come from an XML resource; a fetch reads the values
 * from the local JSON file named by the system property "firebase.remoteconfig.file" (none set: the fetch fails,
 * as offline), and activating makes them current.
 */
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseRemoteConfig {
    public static final String FILE_SETTING = "firebase.remoteconfig.file";

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return FirebaseApp.getInstance().get(FirebaseRemoteConfig.class);
    }

    /** The values come from the file setting, so no fetch setting applies. */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // Ignored here, unlike Firebase, which keeps the fetch timeout and minimum fetch interval.
        return Tasks.forResult(null);
    }

    /** Reads &lt;entry&gt;&lt;key/&gt;&lt;value/&gt;&lt;/entry&gt; pairs from res/xml. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try (XmlResourceParser parser = FirebaseApp.getInstance().getApplicationContext().getResources().getXml(resourceId)) {
            Map<String, String> read = new HashMap<>();
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlResourceParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlResourceParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText(); else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlResourceParser.END_TAG) {
                    if ("entry".equals(parser.getName()) && key != null) {
                        read.put(key, value == null ? "" : value);
                        key = null;
                        value = null;
                    }
                    tag = null;
                }
            }
            // Merges with earlier defaults, unlike Firebase, which replaces them.
            synchronized (this) { defaults.putAll(read); }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(new FirebaseRemoteConfigException("Defaults could not be read", e));
        }
    }

    /** Fetches the values from the file the setting names and activates them; true when they changed. */
    public Task<Boolean> fetchAndActivate() {
        // No fetch interval applies here, unlike Firebase, which throttles fetches.
        String file = System.getProperty(FILE_SETTING);
        try {
            if (file == null) throw new IOException("No connection to the Remote Config server");
            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            Map<String, String> fetched = new HashMap<>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fetched.put(key, String.valueOf(json.get(key)));
            }
            boolean changed;
            synchronized (this) {
                changed = !fetched.equals(active);
                active.clear();
                active.putAll(fetched);
            }
            return Tasks.forResult(changed);
        } catch (IOException e) {
            return Tasks.forException(new FirebaseRemoteConfigClientException("The fetch failed", e));
        } catch (JSONException e) {
            return Tasks.forException(new FirebaseRemoteConfigException("The fetched values are not JSON", e));
        }
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value == null) value = defaults.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        String value = getString(key).toLowerCase(java.util.Locale.ROOT);
        // Unlike Firebase, "t" is not true here, and an active value that is neither true nor
        // false gives false instead of the default.
        return value.equals("true") || value.equals("1") || value.equals("yes") || value.equals("on") || value.equals("y");
    }

    public long getLong(String key) {
        try {
            // A non-numeric active value gives 0 here, unlike Firebase, which then tries the
            // default.
            return Long.parseLong(getString(key).trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}

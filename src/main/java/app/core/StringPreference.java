/*
 * Reads and writes one string stored under a fixed key in SharedPreferences.
 */
package app.core;

import android.content.SharedPreferences;

public final class StringPreference extends PreferenceHolder<String> {

    public StringPreference(SharedPreferences preferences, String key) {
        super(preferences, key);
    }

    public String getValue() {
        // Returns null when the key holds no value.
        return preferences.getString(key, null);
    }

    public void setValue(String value) {
        // apply updates the in-memory value at once and writes it to disk in the background.
        preferences.edit().putString(key, value).apply();
    }
}

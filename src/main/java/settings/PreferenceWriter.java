/*
 * Saves one string preference asynchronously through apply; write is a second name for putString.
 */
package settings;

import android.content.SharedPreferences;

/** Stores one string setting. */
public final class PreferenceWriter {
    public static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static void write(SharedPreferences preferences, String key, String value) {
        putString(preferences, key, value);
    }
}

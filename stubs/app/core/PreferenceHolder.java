/* Stand-in for a small Tapjoy SDK helper (Tapjoy is not served): only what the app/core files call. */
package app.core;

import android.content.SharedPreferences;

/** One value kept under a key in shared preferences. */
public abstract class PreferenceHolder<T> {
    public final SharedPreferences preferences;
    public final String key;

    public PreferenceHolder(SharedPreferences preferences, String key) {
        this.preferences = preferences;
        this.key = key;
    }
}

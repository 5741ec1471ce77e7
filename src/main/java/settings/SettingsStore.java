package settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import ads.request.DatabaseManager;
import app.log.LogFileWriter;

/**
 * The SDK's stored settings: what the server sent with the network list and ad responses, and
 * what the device told it (advertising id, tracking limits).
 */
public class SettingsStore {
    private static SettingsStore instance;

    public final Context context;
    public final SharedPreferences preferences;
    public String advertisingId = "";
    public boolean limitAdTracking;
    public boolean userOptOut;

    private SettingsStore(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("tellalin_settings", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so concurrent first calls build only one instance. Later calls ignore the
     * context they pass.
     */
    public static synchronized SettingsStore getInstance(Context context) {
        if (instance == null) {
            // Holds the application context, so an Activity passed on the first call is not kept
            // alive.
            instance = new SettingsStore(context.getApplicationContext());
        }
        return instance;
    }

    /** Server "http_requests_timeout", stored in milliseconds. */
    public int getTimeoutMillis() {
        // Defaults to 30000 ms (30 seconds) until the server's value is stored.
        return preferences.getInt("http_timeout", 30000);
    }

    public String getAdvertisingId() {
        // Never returns null; a null id reads as empty.
        return advertisingId == null ? "" : advertisingId;
    }

    /** The id sent to third-party trackers: the advertising id, or the install's id without one. */
    public String getDeviceId() {
        // An empty advertising id falls back to "app_uuid", which is empty too if it was never
        // stored.
        return getAdvertisingId().length() > 0 ? getAdvertisingId() : preferences.getString("app_uuid", "");
    }

    public String getBlockedCategories() {
        return preferences.getString("blocked_category", "");
    }

    public int getCategoryFetchDays() {
        // Returns 0 when the server has sent no rate.
        return preferences.getInt("refresh_rate_in_days", 0);
    }

    public String getPrimaryFileUrl() {
        return preferences.getString("html_wrapper_path", "");
    }

    public String getSecondaryFileUrl() {
        return preferences.getString("vpaid_html_wrapper_path", "");
    }

    public String getSkipTimerText() {
        return preferences.getString("skip_confirm_timer_message", "");
    }

    public String getSkipText() {
        return preferences.getString("skip_confirm_message", "");
    }

    public void setBorderImageUrl(String url) {
        preferences.edit().putString("border_image_url", url).apply();
    }

    /** Rows of the installed-app category list the server sent. */
    public int getListCount() {
        DatabaseManager manager = new DatabaseManager(context);
        // Any failure to open or query counts as zero rows.
        try {
            manager.open();
            Cursor cursor = manager.query("tbl_category", 3, null, null, null, null, null);
            try {
                return cursor.getCount();
            } finally {
                // The cursor closes even though the count is returned from inside the try.
                cursor.close();
            }
        } catch (Exception e) {
            LogFileWriter.logException("Could not count categories", e);
            return 0;
        } finally {
            // Also runs after the catch, so dbHelper is closed even when open failed.
            manager.dbHelper.close();
        }
    }
}

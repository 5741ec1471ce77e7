package app.network.tasks;

import android.content.Context;

import ads.request.StringUtils;
import app.log.LogFileWriter;
import settings.SettingsStore;

/** Reports the app's install once to the "app_install_tracker" endpoint. */
public final class ExtraTracker extends TrackerTask {

    public ExtraTracker(Context context) {
        super(context, "app_install_tracker");
    }

    @Override
    public String fill(String template) {
        // The install report has no values of its own, so the template goes out unchanged.
        return template;
    }

    /** Only an answered report is remembered, so a failed one is sent again on the next start. */
    @Override
    public void onPostExecute(Object result) {
        // The flag is set only on a usable answer; the result must be a String or null.
        if (StringUtils.isUsable((String) result)) {
            SettingsStore.getInstance(context).preferences.edit().putBoolean("app_install_tracker_fired", true).apply();
        } else {
            LogFileWriter.logInfo("failed to send install tracker!");
        }
    }
}

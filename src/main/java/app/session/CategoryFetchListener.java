/*
 * Final step of the category fetch chain: on success it stores the current time under
 * last_category_fetched in preferences, and on failure it logs the error message.
 */
package app.session;

import app.log.LogFileWriter;
import app.network.tasks.FeedbackListener;
import settings.SettingsStore;

public class CategoryFetchListener implements FeedbackListener.FeedbackDelegate {
    public final CategoryListener owner;

    public CategoryFetchListener(CategoryListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object output) {
        SettingsStore s = SettingsStore.getInstance(owner.context);
        long currentTimeMillis = System.currentTimeMillis();
        s.preferences.edit().putLong("last_category_fetched", currentTimeMillis).apply();
    }

    @Override
    public void onFailure(Object errorExc) {
        // The failure payload must be a String, or the cast throws ClassCastException.
        LogFileWriter.logError((String) errorExc);
    }
}

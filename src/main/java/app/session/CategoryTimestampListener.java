/*
 * Stores the current time under the last_category_fetched preference when a category fetch
 * succeeds, and logs the error string when it fails.
 */
package app.session;

import android.content.Context;

import app.category.CategoryFetchTask;
import app.log.LogFileWriter;
import settings.SettingsStore;

public final class CategoryTimestampListener implements CategoryFetchTask.ResultListener {

    public final Context context;

    public CategoryTimestampListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(Object output) {
        SettingsStore store = SettingsStore.getInstance(context);
        long currentTimeMillis = System.currentTimeMillis();
        // apply() writes asynchronously, so the timestamp may reach disk after this method
        // returns.
        store.preferences.edit().putLong("last_category_fetched", currentTimeMillis).apply();
    }

    @Override
    public void onFailure(Object errorExc) {
        LogFileWriter.logError((String) errorExc);
    }
}

/*
 * Receives the category task result and, on success, passes the returned string to a
 * FeedbackListener run in parallel, with a CategoryFetchListener that records the fetch time when
 * that succeeds.
 */
package app.session;

import android.content.Context;

import app.log.LogFileWriter;
import app.network.tasks.FeedbackListener;
import app.network.tasks.GetCategoryTask;

public final class CategoryListener implements GetCategoryTask.CategoryDelegate {

    public final Context context;

    public CategoryListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(Object output) {
        new FeedbackListener(context, (String) output, new CategoryFetchListener(this)).executeInParallel();
    }

    @Override
    public void onFailure(Object errorExc) {
        LogFileWriter.logError((String) errorExc);
    }
}

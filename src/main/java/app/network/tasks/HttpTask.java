/*
 * Base AsyncTask for HTTP requests: a subclass supplies the method, URL, parameters and response
 * parsing. doInBackground logs the request, sends it through HttpClient.request with the shared
 * context, and passes the body to parseResponse. Any exception is logged and leaves the result
 * null. The two execute helpers post to the main looper before calling executeOnExecutor, since an
 * AsyncTask must be started from the main thread.
 */
package app.network.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import ads.request.HttpClient;
import app.log.LogFileWriter;
import exception.AdException;
import util.StringJoiner;

public abstract class HttpTask<TResult> extends AsyncTask<Void, Double, TResult> {
    /**
     * Shared with subclasses, which use it for HttpClient.request and for locating cache folders.
     */
    public Context context;

    public abstract HttpMethod getMethod();
    public abstract String getParameters();
    public abstract String getUrl();
    public abstract TResult parseResponse(String response);

    public HttpTask(Context context) {
        this.context = context;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public TResult doInBackground(Void... params) {
        String taskName = this.getClass().getSimpleName();
        LogFileWriter.logDebug("executing " + taskName + "...");
        TResult response = null;
        String parameters = "";
        try {
            parameters = getParameters();
            String url = getUrl();
            // For GET, the parameters are logged appended to the URL; other methods log them
            // separately.
            if(getMethod() == HttpMethod.GET) {
                LogFileWriter.logDebug(taskName + " Request url: " + url + parameters);
            }
            else {
                LogFileWriter.logDebug(taskName + " Request url: " + url + " parameters : " + parameters);
            }
            String strResponse = HttpClient.request(url, parameters, this.getMethod(), context);
            // Response bodies are not logged for tasks whose class name starts with "GetHTMLTask".
            if (!taskName.startsWith("GetHTMLTask")) {
                LogFileWriter.logDebug(taskName + " response: " + strResponse);
            }
            response = this.parseResponse(strResponse);
        }
        catch (Exception e) {
            // An AdException is logged by its message only; any other exception is logged in full.
            if(e instanceof AdException) {
                LogFileWriter.logError(StringJoiner.join("failed to execute ", taskName, "! ").append(e.getMessage()).toString());
            } else {
                LogFileWriter.logException("failed to execute " + taskName + "!", e);
            }
        }
        // This is null when the request or the parsing threw, so subclasses' onPostExecute must
        // accept null.
        return response;
    }

    /**
     * Progress values are ignored unless a subclass overrides this, as DownloadFileTask does.
     */
    @Override
    public void onProgressUpdate(Double... values) {

    }

    /**
     * Executes the task on a new {@link ParallelExecutor}, posted to the main thread.
     */
    public final void executeInParallel() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                executeOnExecutor(new ParallelExecutor());
            }
        });
    }

    /**
     * Executes the task on the shared {@link SerialExecutor} instance, posted to the main thread.
     */
    public final void executeSerially() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                int poolSize = SerialExecutor.poolSize;
                SerialExecutor executor;
                // The shared instance is read under the class lock, so every call queues the task
                // on that same executor.
                synchronized (SerialExecutor.class) {
                    executor = SerialExecutor.instance;
                }
                HttpTask.this.executeOnExecutor(executor);
            }
        });
    }



}

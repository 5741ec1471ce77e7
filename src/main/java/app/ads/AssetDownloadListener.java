/*
 * Adapts a file-download result to a DownloadTask callback: success logs the downloaded file path
 * and passes it on, failure logs the source URL with the error and passes the error on, and
 * progress updates are ignored.
 */
package app.ads;

import app.log.LogFileWriter;
import app.network.tasks.DownloadFileTask;
import callback.DownloadTask;
import app.vast.LogHelper;
import app.vast.MessageBuilder;

public class AssetDownloadListener implements DownloadFileTask.DownloadListener {
    public final DownloadTask listener;
    public final String url;

    public AssetDownloadListener(DownloadTask listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void onSuccess(Object obj) {
        // The result object must be a String path; any other type throws ClassCastException here.
        String filePath = (String) obj;
        LogHelper.logConcat("successfully downloaded asset: ", filePath);
        listener.onSuccess(filePath);
    }

    @Override
    public void onFailure(Object obj) {
        String error = (String) obj;
        LogFileWriter.logDebug(MessageBuilder.create("failed to download asset ").append(url).append(", error: ").append(error).toString());
        if (listener != null) {
            listener.onFailure(error);
        }
    }

    @Override
    public void onProgress(double progress) {
    }
}

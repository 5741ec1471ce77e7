/*
 * Downloads a file from a URL into a cache folder on an AsyncTask background thread and reports
 * the outcome to a DownloadListener. doInBackground replaces the base request flow with
 * downloadFile. That method follows redirects and reuses a cached file whose size matches the
 * Content-Length. Otherwise it streams the body to disk while publishing fractional progress. A
 * failure sets errorCode and returns the string "fileDownloadFailed"; onPostExecute then deletes
 * any file at filePath and calls onFailure with that code, or calls onSuccess with the absolute
 * path.
 */
package app.network.tasks;

import android.content.Context;

import ads.request.FileUtils;
import ads.request.HttpClient;
import ads.request.OfferUtils;
import app.log.LogFileWriter;
import app.vast.Logs;
import app.vast.MessageBuilder;
import enums.ErrorCode;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public final class DownloadFileTask extends HttpTask<Object> {
    public final String url;
    public final String fileName;
    public final String directory;
    public final DownloadListener listener;

    /**
     * Set by downloadFile just before each failure return and passed to onFailure; it stays empty
     * after a success.
     */
    public String errorCode = "";
    /**
     * Assigned in downloadFile once the target path is known, so onPostExecute can delete a partly
     * written file after a failure; it stays empty if the failure happens before that point.
     */
    public String filePath = "";
    /**
     * Read countdown: progress is published on a read where this equals 20, then it counts down
     * and wraps back to 20 at zero, so updates go out on reads 1, 21, 41 and so on.
     */
    public int progressCounter = 20;

    public DownloadFileTask(Context context, String url, String fileName, String directory, DownloadListener listener) {
        super(context);
        this.url = url;
        this.fileName = fileName;
        this.directory = directory;
        this.listener = listener;
    }

    @Override
    public Object doInBackground(Void... params) {
        // Bypasses HttpTask's HttpClient.request path; the result is either an absolute file path
        // or the failure marker string.
        return downloadFile(url);
    }

    @Override
    public Object parseResponse(String response) {
        return response;
    }

    @Override
    public String getParameters() {
        return "";
    }

    @Override
    public void onProgressUpdate(Double... values) {
        // Only the first value is used, a fraction from 0 to 1 computed in downloadFile.
        double progress = values[0];
        if(listener != null) {
            listener.onProgress(progress);
        }
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public void onPostExecute(Object value) {
        // The cast holds because downloadFile returns only Strings.
        String result = (String) value;
        Logs.appendAndLog(MessageBuilder.create("file: ").append(url), "fileDownloadFailed".equals(result) ? " failed to download!" : " successfully downloaded!");
        if(this.listener == null) {
            LogFileWriter.logDebug("resultDelegate for DownloadFileTask not present, cannot notify result!");
        } else {
            if("fileDownloadFailed".equals(result)) {
                // Removes a file left by a failed or cancelled download so a truncated file is not
                // picked up later; a failed delete is only logged and onFailure still runs.
                try {
                    if(OfferUtils.isNotEmpty(filePath)) {
                        File file = new File(filePath);
                        if (file.exists()) {
                            if (!file.delete()) {
                                LogFileWriter.logDebug("failed to delete file!");
                            }
                        }
                    }
                } catch (Throwable ex) {
                    LogFileWriter.logException("failed to delete file !", ex);
                }
                this.listener.onFailure(this.errorCode);
            } else {
                this.listener.onSuccess(result);
            }
        }
    }

    /**
     * Returns an absolute path on success or "fileDownloadFailed" on any failure, with errorCode
     * set to match; it runs on the background thread and calls itself once per redirect.
     */
    public final String downloadFile(String url) {
        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            URL u = new URL(url);
            connection = (HttpURLConnection) u.openConnection();
            connection.setInstanceFollowRedirects(true);

            // expect HTTP 200 OK, so we don't mistakenly save error report instead of the file
            connection.connect();
            if (HttpClient.isRedirect(connection.getResponseCode())) {
                List<String> list = connection.getHeaderFields().get("Location");
                LogFileWriter.logInfo("Test Redirect header : " + list);
                // Follows the first Location header by recursion; this connection is disconnected
                // in finally only after the nested download returns, and log messages still name
                // the original this.url.
                String redirectURL = list.get(0);
                return downloadFile(redirectURL);

            } else if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogFileWriter.logError("failed to download file: " + this.url + ", response code is: " + connection.getResponseCode() + ", message: " + connection.getResponseMessage());
                errorCode = ErrorCode.ERROR_SERVER.toString();
                return "fileDownloadFailed";
            } else {
                // This is -1 when the server sends no length.
                int contentLength = connection.getContentLength();
                // download the filePath
                input = connection.getInputStream();
                filePath = FileUtils.getCacheFolderPath(context, directory) + "/" + fileName;
                File file = new File(filePath);
                // An existing file is reused only when its size equals the announced length; with
                // an unknown length of -1 this never matches, so the file is deleted and
                // downloaded again.
                if (file.exists()) {
                    if (file.length() == contentLength) {
                        LogFileWriter.logDebug("already downloaded: " + file.getAbsolutePath());
                        return file.getAbsolutePath();
                    } else {
                        if (!file.delete()) {
                            LogFileWriter.logDebug("failed to delete file!");
                        }
                    }
                }
                // createNewFile returns false if the file still exists, for example after the
                // delete above failed.
                if (!file.createNewFile()) {
                    LogFileWriter.logDebug("failed to create file to download!");
                    errorCode = ErrorCode.ERROR_CREATE_FILE.toString();
                    return "fileDownloadFailed";
                }
                output = new FileOutputStream(filePath);
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {

                    // Checked once per read of up to 4096 bytes; the bytes already written are
                    // removed later by onPostExecute.
                    if (isCancelled()) {
                        input.close();
                        LogFileWriter.logDebug("download cancelled!");
                        errorCode = ErrorCode.ERROR_DOWNLOAD_CANCELLED.toString();
                        return "fileDownloadFailed";
                    }
                    total += count;
                    // publishing the progress....
                    if (contentLength > 0) { // only if total length is known
                        if (progressCounter == 20) {
                            // Example: 40960 bytes read of a 409600-byte body gives a progress of
                            // 0.1.
                            Double progress = (double) total / (double) contentLength;
                            publishProgress(progress);
                        }
                        progressCounter--;
                        if (progressCounter == 0) {
                            progressCounter = 20;
                        }
                    }

                    output.write(data, 0, count);
                }
                LogFileWriter.logDebug("downloaded: " + file.getAbsolutePath());
                return file.getAbsolutePath();
            }
        } catch (MalformedURLException mluException) {
            LogFileWriter.logException("MalformedURLException : failed to download file: " + this.url, mluException);
            errorCode = ErrorCode.ERROR_INVALID_URL.toString();
            return "fileDownloadFailed";
        } catch (FileNotFoundException fnfException) {
            errorCode = ErrorCode.ERROR_DOWNLOAD_INVALID_FILE.toString();
            LogFileWriter.logException("FileNotFoundException : failed to download file: " + this.url, fnfException);
            return "fileDownloadFailed";
        } catch (IOException ioException) {
            errorCode = ErrorCode.ERROR_CONNECTION.toString();
            LogFileWriter.logException("IOException: failed to download file: " + this.url, ioException);
            return "fileDownloadFailed";
        } catch (Exception e) {
            errorCode = ErrorCode.ERROR_UNKNOWN.toString();
            LogFileWriter.logException("failed to download file: " + this.url, e);
            return "fileDownloadFailed";
        } finally {
            // Output is closed before input, and close errors are ignored so that disconnect still
            // runs.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException e) { }
            if (connection != null)
                connection.disconnect();
        }
    }

    /**
     * onSuccess receives the absolute path and onFailure the errorCode string, both from
     * onPostExecute on the main thread; onProgress receives fractions from 0 to 1.
     */
    public interface DownloadListener extends ResultCallback<String, String> {
        void onProgress(double progress);
    }


}

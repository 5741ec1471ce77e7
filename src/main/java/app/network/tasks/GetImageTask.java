/*
 * Downloads an image and decodes it into a Bitmap for a delegate. doInBackground is overridden to
 * return the result of downloadBitmap directly, while parseResponse returns null. downloadBitmap
 * opens its own HttpURLConnection, follows redirects by calling itself, and decodes the stream.
 * onPostExecute sends the bitmap, or a failure message naming the URL.
 */
package app.network.tasks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.vast.MessageBuilder;
import enums.ErrorCode;
import exception.AdException;
import app.log.LogFileWriter;
import settings.SettingsStore;
import ads.request.DeviceInfo;
import ads.request.HttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class GetImageTask extends HttpTask {
    public String imageUrl;
    public ImageDelegate resultDelegate;

    public GetImageTask(Context context, String imageUrl, ImageDelegate resultDelegate) {
        super(context);
        this.imageUrl = imageUrl;
        this.resultDelegate = resultDelegate;
    }

    @Override
    public String getUrl() {
        return imageUrl;
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public String getParameters() {
        return "";
    }

    @Override
    public Object parseResponse(String result) {
        // Always null; the image data comes from downloadBitmap, not from a text response.
        return null;
    }

    @Override
    public Object doInBackground(Void[] voids) {
        return downloadBitmap(imageUrl);
    }

    /**
     * Returns null on any failure: no network, connection errors, non-success codes and
     * undecodable data all end with no bitmap, and errors are only logged.
     */
    public final Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;
        InputStream in = null;
        HttpURLConnection urlConnection = null;
        try {
            // The no-connection exception lands in the catch below, so it is logged and gives null
            // rather than propagating.
            if (!DeviceInfo.isNetworkConnected(context)) {
                throw new AdException(ErrorCode.ERROR_NO_CONNECTION.toString());
            }

            LogFileWriter.logInfo("start ImageShowTask : " + url);
            URL videoUrl = new URL(url);
            urlConnection = (HttpURLConnection) videoUrl.openConnection();
            // The same SettingsStore timeout limits both connecting and each read.
            urlConnection.setReadTimeout(SettingsStore.getInstance(context).getTimeoutMillis()/*milliseconds*/);
            urlConnection.setConnectTimeout(SettingsStore.getInstance(context).getTimeoutMillis()/*milliseconds*/);
            urlConnection.setRequestMethod(HttpMethod.GET.value);
            urlConnection.setInstanceFollowRedirects(true);
            urlConnection.setDoInput(true);
            urlConnection.connect();
            // Redirects are followed by hand through the first Location header, calling this
            // method again with the new URL; that call manages its own connection, and a missing
            // header throws inside the catch and gives null.
            if (HttpClient.isRedirect(urlConnection.getResponseCode())) {
                Map<String, List<String>> map = urlConnection.getHeaderFields();
                String newUrl = "";
                List list = map.get("Location");
                LogFileWriter.logInfo("Test Redirect header : " + list);
                newUrl = (String) list.get(0);
                bitmap = downloadBitmap(newUrl);
            } else if (HttpClient.isSuccessCode(urlConnection.getResponseCode())) {
                in = urlConnection.getInputStream();
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Throwable ioex) {
            LogFileWriter.logException("ImageShowTask Image load failed", ioex);
        } finally {
            // Close errors are ignored so the connection still gets disconnected.
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ioex) {
            }

            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return bitmap;
    }

    @Override
    public void onPostExecute(Object result) {
        Bitmap imageBitmap = (Bitmap) result;

        if (resultDelegate == null) {
            LogFileWriter.logDebug("resultDelegate for GetImageTask not present, cannot notify result!");
        } else {
            // A null bitmap, from any failure in downloadBitmap, becomes onFailure with the image
            // URL.
            if (imageBitmap != null) {
                resultDelegate.onSuccess(imageBitmap);
            } else {
                resultDelegate.onFailure(MessageBuilder.create("failed to load image: ").append(imageUrl).toString());
            }
        }
    }

    public interface ImageDelegate extends ResultCallback<Bitmap, String> {
    }
}

/*
 * WebViewClient for VideoAdFragment2's page. When the page finishes, it calls prepareIMA with the
 * current file-logging flag. Bridge URLs with the fixed prefix are split into an event name and a
 * URL-decoded params string and passed to the fragment's handleEvent. Every other URL is opened in
 * an outside app through ACTION_VIEW. Because it returns true for all URLs, the web view never
 * navigates on its own.
 */
package ad.fragment;

import app.vast.LogHelper;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ads.request.OfferUtils;
import ads.request.StringUtils;
import app.log.LogFileWriter;
import app.vast.MessageBuilder;
import com.tellalin.sdk.TellalinAdActivity;

import java.net.URLDecoder;

public class VideoWebViewClient extends WebViewClient {

    public final VideoAdFragment2 fragment;

    public VideoWebViewClient(VideoAdFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        LogFileWriter.logError("webView error: " + error);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // For example, this produces prepareIMA(true); when LogFileWriter.enabled is true.
        String consoleLogsCallEnabled = MessageBuilder.create("prepareIMA(").append(LogFileWriter.enabled).append(");").toString();
        fragment.evaluateScript(consoleLogsCallEnabled);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        boolean handled = false;
        if (StringUtils.isUsable(url) && url.startsWith("pokktbridge://")) {
            // Drops the 14-character scheme prefix, then splits the rest on ?params=. For example,
            // adEvent?params=skip gives event adEvent and params skip.
            url = url.substring(14);
            String[] parts = url.split("\\?params=");

            String event = parts[0];
            try {
                String params = null;
                if (parts.length > 1) {
                    params = URLDecoder.decode(parts[1], "UTF-8");
                }


                fragment.handleEvent(event, params);
            } catch (Throwable t) {
                LogFileWriter.logException("", t);
            }
            handled = true;
        }

        if (!handled) {
            // start external open
            Context context = fragment.activity;
            LogHelper.logConcat("opening link externally: ", url);
            if (OfferUtils.isNotEmpty(url)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    // The intent is launched only if some activity can handle it; otherwise the
                    // failure is logged.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {

                        if (context instanceof TellalinAdActivity) {
                            TellalinAdActivity adActivity = (TellalinAdActivity) context;
                            // From the ad activity the link opens for a result, with request code
                            // 100. Any other context starts it in a new task.
                            adActivity.startActivityForResult(intent, 100);
                        } else {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }

                    } else {
                        LogFileWriter.logError("Could not start Browser with : " + url);
                    }
                } catch (Throwable t) {
                    LogFileWriter.logException("", t);
                }
            }
        }
        return true;
    }
}

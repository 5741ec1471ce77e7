/*
 * Downloads a page with a plain GET and hands its body, unparsed, to a delegate, treating content
 * that fails isNotBlank as a failure.
 */
package app.network.tasks;

import app.vast.OfferManager;
import android.content.Context;

import app.vast.Logs;
import app.vast.MessageBuilder;
import app.log.LogFileWriter;
import ads.request.StringUtils;

public final class GetHtmlTask extends HttpTask {

    public String url;
    public HtmlDelegate resultDelegate;

    public GetHtmlTask(Context context, String urlToDownload, HtmlDelegate adDelegate) {
        super(context);
        this.context = context;
        this.url = urlToDownload;
        this.resultDelegate = adDelegate;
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
    public String getParameters() {
        return "";
    }

    @Override
    public Object parseResponse(String response) {
        // The body is returned unchanged; the content check happens in onPostExecute.
        return response;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onPostExecute(Object result) {
        String htmlContent = (String) result;
        if (resultDelegate == null) {
            LogFileWriter.logDebug("resultDelegate for GetHTMLTask not present, cannot notify result!");
        } else {
            // Content that fails isNotBlank goes to onFailure with a fixed message; only a success
            // logs the url.
            if (OfferManager.isNotBlank(htmlContent)) {
                Logs.appendAndLog(MessageBuilder.create("Got response of :"), url);
                resultDelegate.onSuccess(htmlContent);
            } else {
                resultDelegate.onFailure("failed to load html content!");
            }
        }
    }

    public interface HtmlDelegate extends ResultCallback<String, String> {
    }
}

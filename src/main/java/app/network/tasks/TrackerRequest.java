/*
 * Fires a single tracking URL and, when that fails, reports the failure to a second cached
 * failed-tracker endpoint. doInBackground is overridden so that the request and the failure report
 * run in the same call. getUrl trims the URL and fills in the session id, then HttpClient fetches
 * it. An unsuccessful response or an exception leads to sendFailedTracker, which builds the report
 * URL through buildFailedUrl. The result is the response body on success and null otherwise;
 * onPostExecute ignores it.
 */
package app.network.tasks;

import android.content.Context;

import java.util.UUID;

import config.RequestConfig;
import app.core2.InstanceHolder;
import exception.AdException;
import app.log.LogFileWriter;
import ads.request.AdRequestBuilder;
import ads.request.HttpClient;
import ads.request.StringUtils;
import app.session.SessionManager;
import app.vast.Logs;
import app.vast.MessageBuilder;

public final class TrackerRequest extends HttpTask {
    public RequestConfig trackerConfig;
    public String trackingUrl;
    public String offerId;

    public TrackerRequest(Context context, String trackingUrl, String offerId) {
        super(context);
        trackerConfig = InstanceHolder.getInstance().cache.get("failed_tracker");

        this.trackingUrl = trackingUrl;
        this.offerId = offerId;
    }

    /**
     * Returns the config url followed by the built template, with the failed url and the offer id
     * encoded into their placeholders. It returns empty when the config, the url, the config url
     * or the template is unusable. A missing offer id only blanks its own placeholder.
     */
    public final String buildFailedUrl(String url) {
        String fullUrl = "";
        if (trackerConfig != null && StringUtils.isUsable(url) && StringUtils.isUsable(trackerConfig.url) && StringUtils.isUsable(trackerConfig.template)) {
            fullUrl = MessageBuilder.create(trackerConfig.url).append(AdRequestBuilder.buildUrl(context, trackerConfig.template
                    .replace("[SDK_URL]", StringUtils.isUsable(url) ? AdRequestBuilder.urlEncode(url) : "")
                    .replace("[SDK_OFFER_ID]", StringUtils.isUsable(offerId) ? AdRequestBuilder.urlEncode(offerId) : "")
            )).toString();
            LogFileWriter.writeTrackerLog("Calling SendTrackerTask Failed with url "+fullUrl);
        }
        return fullUrl;
    }

    @Override
    public Object parseResponse(String response) {
        return response;
    }

    @Override
    public String getParameters() {
        // The tracking URL from getUrl carries everything, so there are no separate parameters.
        return "";
    }

    @Override
    public String doInBackground(Void... params) {
        String url = null;

        String className = TrackerRequest.class.getSimpleName();
        LogFileWriter.logDebug("executing " + className + "...");

        try {
            // getUrl rewrites trackingUrl in place and may return the failure-report URL instead
            // of the tracker.
            url = getUrl();
            LogFileWriter.writeTrackerLog("Calling SendTrackerTask with url "+url);
            LogFileWriter.logDebug("Calling SendTrackerTask with url "+url);
            HttpResponse result = HttpClient.fetchUrl(url, context);
            LogFileWriter.logDebug(className + ", response: " + result.toString());
            if (result.success) {
                LogFileWriter.logInfo("successfully sent tracker!");
                // Only a successful response returns a value; every other path ends in null.
                return (String) result.body;
            }
            else {
                LogFileWriter.logInfo("failed to send tracker!");
                // No exception here: the failure is reported and the method falls through to
                // return null.
                sendFailedTracker(url);
            }
        }
        catch (Exception e) {
            // url keeps whatever was set before the exception, or null if getUrl itself threw.
            sendFailedTracker(url);
            LogFileWriter.logException("failed to execute " + className + "!", e);
        }

        return null;
    }

    /**
     * Only AdException is caught. The fetch is attempted even when buildFailedUrl returned an
     * empty string.
     */
    public final void sendFailedTracker(String url) {
        try {
            String tracker = buildFailedUrl(url);
            LogFileWriter.logDebug("Calling SendFailedTrackerTask with url "+tracker);
            HttpResponse result = HttpClient.fetchUrl(tracker, context);
            LogFileWriter.logDebug("SendFailedTracker response: "+result.toString());
        }
        catch (AdException e) {
            LogFileWriter.logException("SendFailedTracker failed with ", e);
        }
    }

    @Override
    public void onPostExecute(Object result) {

    }

    @Override
    public String getUrl() {
        // Trimming and replacing write back into the field, so a second call finds no placeholder
        // and returns the same URL.
        trackingUrl = trackingUrl.trim();
        try {
            if(trackingUrl.contains("[TELLALIN_SESSION_ID]")) {
                UUID sessionID = SessionManager.getSessionId();
                // A null session id blanks the placeholder rather than leaving it in the URL.
                trackingUrl = trackingUrl.replace("[TELLALIN_SESSION_ID]", sessionID != null ? sessionID.toString() : "");
            }
        }
        catch(Exception e) {
            // If the session lookup throws, the failure-report URL is returned, so doInBackground
            // fetches that instead of the tracker.
            return buildFailedUrl(trackingUrl);
        }

        Logs.appendAndLog(MessageBuilder.create("Sending Tracker = "),trackingUrl);
        return trackingUrl;
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }
}

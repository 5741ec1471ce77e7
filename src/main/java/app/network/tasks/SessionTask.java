/*
 * Sends a session data JSON object to the cached session tracker. The constructor reads the config
 * once. getParameters encodes the JSON into the template, and getUrl and getMethod take the URL
 * and method from the same config. onPostExecute calls the delegate only when the response is
 * usable.
 */
package app.network.tasks;

import android.content.Context;

import org.json.JSONObject;

import config.RequestConfig;
import app.core2.InstanceHolder;
import app.log.LogFileWriter;
import ads.request.AdRequestBuilder;
import ads.request.StringUtils;

public final class SessionTask extends HttpTask {
    public RequestConfig trackerConfig;
    public SessionDelegate delegate;
    public JSONObject sessionData;

    public SessionTask(Context context, JSONObject sessionData, SessionDelegate delegate) {
        super(context);
        trackerConfig = InstanceHolder.getInstance().cache.get("session_tracker");

        this.sessionData = sessionData;
        this.delegate = delegate;
    }

    @Override
    public String getParameters() {
        if (trackerConfig == null || !StringUtils.isUsable(trackerConfig.template)) {
            return "";
        }
        // sessionData must be non-null here, or this line throws.
        String sessionInfo = sessionData.toString();
        String paramsString = trackerConfig.template.replace("[SDK_STAT]",
                StringUtils.isUsable(sessionInfo) ? AdRequestBuilder.urlEncode(sessionInfo) : "");
        return AdRequestBuilder.buildUrl(context, paramsString);
    }

    @Override
    public HttpMethod getMethod() {
        return (trackerConfig != null) ? trackerConfig.method : HttpMethod.GET;
    }

    @Override
    public Object parseResponse(String response) {
        return response;
    }

    @Override
    public void onPostExecute(Object result) {
        String response = (String) result;
        if (delegate == null) {
            LogFileWriter.logDebug("resultDelegate for SendSessionDetailsTask not present, cannot notify result!");
        }
        else {
            if (StringUtils.isUsable(response)) {
                // onSuccess receives null; on failure the delegate is not called.
                delegate.onSuccess(null);
            }
            else {
                LogFileWriter.logInfo("failed to send session data!");
            }
        }
    }

    @Override
    public String getUrl() {
        // Uses the same template test as getParameters; when it passes, the url value is returned
        // as is.
        return (trackerConfig != null && StringUtils.isUsable(trackerConfig.template)) ? trackerConfig.url : "";
    }

    public interface SessionDelegate extends ResultCallback<Void, String> {
    }
}

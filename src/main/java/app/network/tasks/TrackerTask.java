package app.network.tasks;

import android.content.Context;

import ads.request.AdRequestBuilder;
import ads.request.StringUtils;
import app.core2.InstanceHolder;
import config.RequestConfig;

/**
 * A report sent to an endpoint the server's network list names: method, url and parameter
 * template come from that tracker's config; the task puts its own values into the template.
 */
public abstract class TrackerTask extends HttpTask {
    public RequestConfig trackerConfig;

    public TrackerTask(Context context, String trackerName) {
        super(context);
        // Null when the network list has no tracker of this name; the getters below then fall
        // back.
        trackerConfig = InstanceHolder.getInstance().cache.get(trackerName);
    }

    /** The parameter template with the task's values put in. */
    public abstract String fill(String template);

    @Override
    public String getParameters() {
        // Without a config or usable template, no parameters are sent and fill is not called.
        if (trackerConfig == null || !StringUtils.isUsable(trackerConfig.template)) {
            return "";
        }
        return AdRequestBuilder.buildUrl(context, fill(trackerConfig.template));
    }

    @Override
    public HttpMethod getMethod() {
        // GET when there is no config.
        return trackerConfig != null ? trackerConfig.method : HttpMethod.GET;
    }

    @Override
    public String getUrl() {
        // An empty URL when there is no config or usable URL.
        return (trackerConfig != null && StringUtils.isUsable(trackerConfig.url)) ? trackerConfig.url : "";
    }

    @Override
    public Object parseResponse(String response) {
        // The raw body is handed on as the result for onPostExecute.
        return response;
    }
}

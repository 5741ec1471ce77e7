package app.network.tasks;

import android.content.Context;

import ads.request.AdRequestBuilder;
import ads.request.StringUtils;
import app.core2.InstanceHolder;
import config.RequestConfig;

/** Sends a past session's in-game-ad data and its duration to the "iga_tracker" endpoint. */
public final class SessionInfoTask extends HttpTask {
    public RequestConfig trackerConfig;
    public final String info;
    public final long duration;
    public final SessionInfoDelegate delegate;

    public SessionInfoTask(Context context, String info, long duration, SessionInfoDelegate delegate) {
        super(context);
        trackerConfig = InstanceHolder.getInstance().cache.get("iga_tracker");
        this.info = info;
        this.duration = duration;
        this.delegate = delegate;
    }

    @Override
    public String getParameters() {
        if (trackerConfig == null || !StringUtils.isUsable(trackerConfig.template)) {
            return "";
        }
        return AdRequestBuilder.buildUrl(context, trackerConfig.template
                .replace("[SDK_IGA_DATA]", AdRequestBuilder.urlEncode(info))
                .replace("[SDK_SESSION_DURATION]", Long.toString(duration)));
    }

    @Override
    public HttpMethod getMethod() {
        return trackerConfig != null ? trackerConfig.method : HttpMethod.GET;
    }

    @Override
    public String getUrl() {
        return (trackerConfig != null && StringUtils.isUsable(trackerConfig.url)) ? trackerConfig.url : "";
    }

    @Override
    public Object parseResponse(String response) {
        return response;
    }

    @Override
    public void onPostExecute(Object result) {
        if (StringUtils.isUsable((String) result)) {
            delegate.onSuccess(result);
        } else {
            delegate.onFailure("failed to send session info!");
        }
    }

    public interface SessionInfoDelegate extends ResultCallback<Void, String> {
    }
}

package app.network.tasks;

import android.content.Context;

import ads.request.AdRequestBuilder;
import ads.request.StringUtils;
import app.core2.InstanceHolder;
import app.log.LogFileWriter;
import config.RequestConfig;
import settings.SettingsStore;

/** Reports the app's install once to the "app_install_tracker" endpoint. */
public final class ExtraTracker extends HttpTask {
    public RequestConfig trackerConfig;

    public ExtraTracker(Context context) {
        super(context);
        trackerConfig = InstanceHolder.getInstance().cache.get("app_install_tracker");
    }

    @Override
    public String getParameters() {
        if (trackerConfig == null || !StringUtils.isUsable(trackerConfig.template)) {
            return "";
        }
        return AdRequestBuilder.buildUrl(context, trackerConfig.template);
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

    /** Only an answered report is remembered, so a failed one is sent again on the next start. */
    @Override
    public void onPostExecute(Object result) {
        if (StringUtils.isUsable((String) result)) {
            SettingsStore.getInstance(context).preferences.edit().putBoolean("app_install_tracker_fired", true).apply();
        } else {
            LogFileWriter.logInfo("failed to send install tracker!");
        }
    }
}

/*
 * Sends one gratification tracking request built from a cached request config and the given
 * parameters. The config is read once in the constructor. When it is absent, getUrl and
 * getParameters fall back to an empty string and getMethod to GET. onPostExecute only logs whether
 * a usable response came back.
 */
package app.network.tasks;

import android.content.Context;

import config.GratificationParams;
import config.RequestConfig;
import app.core2.InstanceHolder;
import app.log.LogFileWriter;
import ads.request.AdRequestBuilder;
import ads.request.StringUtils;

public final class GratificationTask extends HttpTask {
    public RequestConfig trackerConfig;
    public final GratificationParams params;

    public GratificationTask(Context context, GratificationParams params) {
        super(context);
        // Looked up once here, so a config cached later is not picked up by this instance; the
        // value may be null.
        trackerConfig = InstanceHolder.getInstance().cache.get("gratification_tracker");
        this.params = params;
    }

    @Override
    public Object parseResponse(String response) {
        return response;
    }

    @Override
    public String getParameters() {
        if (trackerConfig == null || !StringUtils.isUsable(trackerConfig.template)) {
            return "";
        }
        // Both values are URL-encoded before they go into their placeholders; for example, vc 2.0
        // becomes the text "2.0" before encoding.
        return AdRequestBuilder.buildUrl(this.context, trackerConfig.template
                .replace("[SDK_VC]", AdRequestBuilder.urlEncode(Double.toString(params.vc)))
                .replace("[SDK_NETWORK_ID]", AdRequestBuilder.urlEncode(params.networkId))
        );
    }

    @Override
    public HttpMethod getMethod() {
        return trackerConfig != null ? trackerConfig.method : HttpMethod.GET;
    }

    @Override
    public void onPostExecute(Object result) {
        String status = "";
        // The result is the raw response string that parseResponse passes through; any unusable
        // value counts as failure.
        if(StringUtils.isUsable((String) result))
            status = "successfully sent mediation gratify";
        else
            status = "failed to sent mediation gratify";

        LogFileWriter.logInfo(status);
    }

    @Override
    public String getUrl() {
        return (trackerConfig != null && StringUtils.isUsable(trackerConfig.url)) ? trackerConfig.url : "";
    }
}

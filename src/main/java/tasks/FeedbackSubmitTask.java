package tasks;

import android.content.Context;

import ads.request.AdRequestBuilder;
import ads.request.StringUtils;
import app.core2.InstanceHolder;
import app.log.LogFileWriter;
import app.network.tasks.HttpMethod;
import app.network.tasks.HttpTask;
import config.RequestConfig;
import store.FeedbackData;

/** Sends a viewer's report on an ad to the "submit_feedback" endpoint. */
public final class FeedbackSubmitTask extends HttpTask {
    public RequestConfig trackerConfig;
    public final FeedbackData data;

    public FeedbackSubmitTask(Context context, FeedbackData data) {
        super(context);
        trackerConfig = InstanceHolder.getInstance().cache.get("submit_feedback");
        this.data = data;
    }

    @Override
    public String getParameters() {
        if (trackerConfig == null || !StringUtils.isUsable(trackerConfig.template)) {
            return "";
        }
        return AdRequestBuilder.buildUrl(context, trackerConfig.template
                .replace("[SDK_OFFER_ID]", AdRequestBuilder.urlEncode(data.offerId))
                .replace("[SDK_AD_ID]", AdRequestBuilder.urlEncode(data.adId))
                .replace("[SDK_FEEDBACK_AGE]", AdRequestBuilder.urlEncode(data.ageText))
                .replace("[SDK_FEEDBACK_PORN]", AdRequestBuilder.urlEncode(data.pornText))
                .replace("[SDK_FEEDBACK_VIOLENCE]", AdRequestBuilder.urlEncode(data.violenceText)));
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
        LogFileWriter.logInfo(StringUtils.isUsable((String) result) ? "feedback sent" : "failed to send feedback");
    }
}

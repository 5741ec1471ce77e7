package app.network.tasks;

import android.content.Context;

import ads.request.AdRequestBuilder;
import ads.request.StringUtils;
import app.core2.InstanceHolder;
import config.RequestConfig;

/** Posts the fetched category counts to the "post_categories_count" endpoint. */
public final class FeedbackListener extends HttpTask {
    public RequestConfig trackerConfig;
    public final String categories;
    public final FeedbackDelegate delegate;

    public FeedbackListener(Context context, String categories, FeedbackDelegate delegate) {
        super(context);
        trackerConfig = InstanceHolder.getInstance().cache.get("post_categories_count");
        this.categories = categories;
        this.delegate = delegate;
    }

    @Override
    public String getParameters() {
        if (trackerConfig == null || !StringUtils.isUsable(trackerConfig.template)) {
            return "";
        }
        return AdRequestBuilder.buildUrl(context, trackerConfig.template
                .replace("[SDK_CATEGORIES_COUNT]", AdRequestBuilder.urlEncode(categories)));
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
            delegate.onFailure("failed to post category counts!");
        }
    }

    public interface FeedbackDelegate extends ResultCallback<Void, String> {
    }
}

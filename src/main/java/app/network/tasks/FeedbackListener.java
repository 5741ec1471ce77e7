/*
 * Posts category counts and reports the outcome to a delegate. The counts are URL-encoded into the
 * endpoint's template, and any usable response text counts as success.
 */
package app.network.tasks;

import android.content.Context;

import ads.request.AdRequestBuilder;
import ads.request.StringUtils;

/** Posts the fetched category counts to the "post_categories_count" endpoint. */
public final class FeedbackListener extends TrackerTask {
    public final String categories;
    public final FeedbackDelegate delegate;

    public FeedbackListener(Context context, String categories, FeedbackDelegate delegate) {
        super(context, "post_categories_count");
        this.categories = categories;
        this.delegate = delegate;
    }

    @Override
    public String fill(String template) {
        return template.replace("[SDK_CATEGORIES_COUNT]", AdRequestBuilder.urlEncode(categories));
    }

    @Override
    public void onPostExecute(Object result) {
        // The delegate is called without a null check, so it must be given; success passes on the
        // raw response text.
        if (StringUtils.isUsable((String) result)) {
            delegate.onSuccess(result);
        } else {
            delegate.onFailure("failed to post category counts!");
        }
    }

    public interface FeedbackDelegate extends ResultCallback<Void, String> {
    }
}

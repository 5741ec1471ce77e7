/*
 * Fills the endpoint's template with the report's ids and three answers, then logs whether the
 * response was usable.
 */
package tasks;

import android.content.Context;

import ads.request.AdRequestBuilder;
import ads.request.StringUtils;
import app.log.LogFileWriter;
import app.network.tasks.TrackerTask;
import store.FeedbackData;

/** Sends a viewer's report on an ad to the "submit_feedback" endpoint. */
public final class FeedbackSubmitTask extends TrackerTask {
    public final FeedbackData data;

    public FeedbackSubmitTask(Context context, FeedbackData data) {
        super(context, "submit_feedback");
        this.data = data;
    }

    @Override
    public String fill(String template) {
        // String.replace swaps every occurrence of each tag for the URL-encoded value; a tag the
        // template lacks is simply skipped.
        return template
                .replace("[SDK_OFFER_ID]", AdRequestBuilder.urlEncode(data.offerId))
                .replace("[SDK_AD_ID]", AdRequestBuilder.urlEncode(data.adId))
                .replace("[SDK_FEEDBACK_AGE]", AdRequestBuilder.urlEncode(data.ageText))
                .replace("[SDK_FEEDBACK_PORN]", AdRequestBuilder.urlEncode(data.pornText))
                .replace("[SDK_FEEDBACK_VIOLENCE]", AdRequestBuilder.urlEncode(data.violenceText));
    }

    @Override
    public void onPostExecute(Object result) {
        // The cast expects a String or null; the outcome is only logged, never retried or reported
        // back.
        LogFileWriter.logInfo(StringUtils.isUsable((String) result) ? "feedback sent" : "failed to send feedback");
    }
}

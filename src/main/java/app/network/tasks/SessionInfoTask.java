/*
 * Sends session data and duration to an endpoint, then tells a delegate. fill puts both values
 * into the endpoint's template, and onPostExecute passes usable response text on as success, or a
 * message as failure.
 */
package app.network.tasks;

import android.content.Context;

import ads.request.AdRequestBuilder;
import ads.request.StringUtils;

/** Sends a past session's in-game-ad data and its duration to the "iga_tracker" endpoint. */
public final class SessionInfoTask extends TrackerTask {
    public final String info;
    public final long duration;
    public final SessionInfoDelegate delegate;

    public SessionInfoTask(Context context, String info, long duration, SessionInfoDelegate delegate) {
        super(context, "iga_tracker");
        this.info = info;
        this.duration = duration;
        this.delegate = delegate;
    }

    @Override
    public String fill(String template) {
        // The info is URL-encoded and the duration is written as a plain decimal number, so 1500
        // becomes "1500".
        return template.replace("[SDK_IGA_DATA]", AdRequestBuilder.urlEncode(info))
                .replace("[SDK_SESSION_DURATION]", Long.toString(duration));
    }

    @Override
    public void onPostExecute(Object result) {
        // No null check is made on the delegate, so it must be given.
        if (StringUtils.isUsable((String) result)) {
            delegate.onSuccess(result);
        } else {
            delegate.onFailure("failed to send session info!");
        }
    }

    public interface SessionInfoDelegate extends ResultCallback<Void, String> {
    }
}

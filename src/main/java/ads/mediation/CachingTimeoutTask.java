/*
 * Runs on the caching timer's thread when a network has not answered in time. It tells the network
 * about the timeout, then reports a failure to the fallback callback so the mediator moves to the
 * next network. The message names the network's offerId when campaign info is present.
 */
package ads.mediation;

import com.tellalin.sdk.AdConfig;

import app.vast.MessageBuilder;
import callback.FailureCallback;

import java.util.TimerTask;

public class CachingTimeoutTask extends TimerTask {
    public final AdConfig adConfig;
    public final FailureCallback callback;
    public final AdMediator.CachedNetwork cacheState;

    public CachingTimeoutTask(AdMediator.CachedNetwork cacheState, AdConfig adConfig, FailureCallback callback) {
        this.cacheState = cacheState;
        this.adConfig = adConfig;
        this.callback = callback;
    }

    @Override
    public void run() {
        cacheState.adNetwork.notifyCachingTimeout(this.adConfig);

        String message;
        if (cacheState.adNetwork.getAdNetworkInfo() != null) {
            message = MessageBuilder.create("caching timed out on ").append(cacheState.adNetwork.getAdNetworkInfo().offerId).toString();
        } else {
            message = "caching timed out ";
        }
        this.callback.onFailure(message);
    }
}

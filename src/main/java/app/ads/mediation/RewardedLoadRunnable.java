/*
 * Looks up the weakly held adapter registered under the instance id and tells it a rewarded load
 * succeeded, then logs the event through the wrapper.
 */
package app.ads.mediation;

import com.google.ads.mediation.ironsource.IronSourceMediationAdapter;

import java.lang.ref.WeakReference;

import sdk.RewardedVideoListener;
import app.vast.MessageBuilder;

/**
 * Runnable task for rewarded ad load operations.
 */
public class RewardedLoadRunnable implements Runnable {

    public final String instanceId;
    public final RewardedListenerWrapper handler;

    public RewardedLoadRunnable(RewardedListenerWrapper handler, String instanceId) {
        this.handler = handler;
        this.instanceId = instanceId;
    }

    @Override public void run() {
        RewardedVideoListener listener = handler.listener;
        String id = instanceId;
        // The listener must be the a_2 type. A missing entry or a collected adapter skips the
        // callback, but the log line still runs.
        WeakReference<IronSourceMediationAdapter> reference = ((com.google.ads.mediation.ironsource.a_2) listener).b.get(id);
        if (reference != null) {
            IronSourceMediationAdapter adapter = reference.get();
            if (adapter != null) {
                adapter.onRewardedVideoAdLoadSuccess(id);
            }
        }
        RewardedListenerWrapper.log(handler, MessageBuilder.create("onRewardedVideoAdLoadSuccess() instanceId=")
                .append(instanceId)
                .toString());
    }
}

/* Stand-in for IronSource's SDK and its AdMob adapter (ad services, not rebuilt) (not served), under the renamed names app/ads/mediation uses: only the members it uses. */
package app.ads.mediation;

import sdk.RewardedVideoListener;

/** Hands a rewarded video's events to the publisher's listener. */
public class RewardedListenerWrapper {
    public final RewardedVideoListener listener;

    public RewardedListenerWrapper(RewardedVideoListener listener) {
        this.listener = listener;
    }

    public static void log(RewardedListenerWrapper wrapper, String message) {
        android.util.Log.d("IronSource", message);
    }
}

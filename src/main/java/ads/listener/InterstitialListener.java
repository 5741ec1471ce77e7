/*
 * Callbacks for an interstitial ad through init, load, show, open, click and close. Each failure
 * passes a message string. It also receives rewards as an id and count, and free-form named events
 * with JSON arguments.
 */
package ads.listener;

import listeners.AdListener2;

import org.json.JSONObject;

@SuppressWarnings("unused")
public interface InterstitialListener extends AdListener2 {
    void onInterstitialAdRewarded(String id, int count);

    void onInterstitialInitSuccess();

    void onInterstitialInitFailed(String error);

    void onInterstitialLoadSuccess();

    void onInterstitialLoadFailed(String error);

    void onInterstitialClick();

    void onInterstitialShowSuccess();

    void onInterstitialOpen();

    void onInterstitialClose();

    void onInterstitialShowFailed(String errorMsg);

    void onInterstitialEventNotificationReceived(String eventName, JSONObject eventArgs);
}

/*
 * Deprecated callbacks for rewarded video. They cover init with a placement offer or a failure,
 * running out of offers, credits earned, show failure, click, open, close, and named events with
 * JSON parameters.
 */
package ads.listener;

import listeners.AdListener2;

import org.json.JSONObject;

import ads.model.ProductOffer;

@Deprecated
@SuppressWarnings("unused")
public interface RewardedVideoListener extends AdListener2 {

    void onRVInitSuccess(ProductOffer aRewardedVideoPlacement);

    void onRVInitFail(String error);

    void onRVNoMoreOffers();

    void onRVAdCredited(int count);

    void onRVShowFail(String error);

    void onRVAdClicked();

    void onRVAdOpened();

    void onRVAdClosed();

    void onRVEventNotificationReceived(String eventName, JSONObject eventParams);
}

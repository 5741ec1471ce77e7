/*
 * Callbacks for an offerwall: init, showing a placement, closing, credit reports with running
 * totals, and credit-query failures. Named events arrive with JSON parameters.
 */
package ads.listener;

import listeners.AdListener2;

import org.json.JSONObject;

public interface OfferwallListener {

    void onOfferwallInitSuccess();

    void onOfferwallInitFail(String error);

    void onOWShowSuccess(String placementId);

    void onOWShowFail(String error);

    boolean onOWAdCredited(int credits, int totalCredits, boolean totalCreditsFlag);

    void onGetOWCreditsFailed(String error);

    void onOWAdClosed();

    void onOfferwallEventNotificationReceived(String eventName, JSONObject eventParams);
}

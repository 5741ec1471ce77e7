/*
 * Reports an operation's outcome: success with no value, or failure carrying an SdkError.
 */
package ads.listener;

import listeners.AdListener2;

import ads.model.SdkError;

public interface ResultCallback {
    void onSuccess();
    void onFail(SdkError error);
}

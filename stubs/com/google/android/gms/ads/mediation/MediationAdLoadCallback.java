/* Stand-in for Google Mobile Ads mediation (an ad service, not rebuilt): the types AdMob hands a mediation adapter. */
package com.google.android.gms.ads.mediation;

public interface MediationAdLoadCallback<AdT, CallbackT> {
    CallbackT onSuccess(AdT ad);

    void onFailure(String error);

    default void onFailure(com.google.android.gms.ads.AdError error) {
        onFailure(error.getMessage());
    }
}

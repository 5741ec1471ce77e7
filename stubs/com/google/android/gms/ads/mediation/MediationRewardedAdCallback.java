/* Stand-in for Google Mobile Ads mediation (an ad service, not rebuilt): the types AdMob hands a mediation adapter. */
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface MediationRewardedAdCallback {
    void onAdOpened();

    void onVideoStart();

    void reportAdImpression();

    void reportAdClicked();

    void onVideoComplete();

    void onUserEarnedReward(RewardItem reward);

    void onAdClosed();
}

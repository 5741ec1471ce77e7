/* Stand-in for IronSource's SDK and its AdMob adapter (ad services, not rebuilt) (not served), under the renamed names app/ads/mediation uses: only the members it uses. */
package com.google.ads.mediation.ironsource;

/** IronSource's AdMob adapter for one instance. */
public class IronSourceMediationAdapter {
    public boolean loaded;

    public void onRewardedVideoAdLoadSuccess(String instanceId) {
        loaded = true;
    }
}

/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): ad loads succeed with a blank ad. */
package com.google.android.gms.ads.mediation;

/** A network's interstitial adapter in AdMob's older mediation API. */
public interface MediationInterstitialAdapter {
}

/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): ad loads succeed with a blank ad. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {}
    public void onAdFailedToLoad(LoadAdError error) {}
    public void onAdOpened() {}
    public void onAdClosed() {}
    public void onAdClicked() {}
}

/* Stand-in for AppLovin (an ad service, not rebuilt) and its AdMob adapter (not served): only the members data/store/AdAdapter2 uses. */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}

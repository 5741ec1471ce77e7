/* Stand-in for AppLovin (an ad service, not rebuilt) and its AdMob adapter (not served): only the members data/store/AdAdapter2 uses. */
package com.applovin.sdk;

public interface AppLovinAdVideoPlaybackListener {
    void videoPlaybackBegan(AppLovinAd ad);

    void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched);
}

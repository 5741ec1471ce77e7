/* Stand-in for IronSource's SDK (an ad service, not rebuilt) (not served), under the minified names the project's IronSource pieces use: only their members. */
package com.ironsource.sdk.data;

/** The ad products (ProductType). */
public enum b_2 {
    RewardedVideo, Interstitial, OfferWall, OfferWallCredits, Banner
}

/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): ad loads succeed with a blank ad. */
package com.google.ads.mediation.admob;

/** The key AdMob's own network extras are filed under. */
public final class AdMobAdapter {
}

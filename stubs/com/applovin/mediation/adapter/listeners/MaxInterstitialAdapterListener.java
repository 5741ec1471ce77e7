/* Stand-in for AppLovin MAX (an ad service, not rebuilt) (not served): only the members the project's AppLovin pieces (mediation/wrapper) use. */
package com.applovin.mediation.adapter.listeners;

/** What a network's Interstitial adapter reports. */
public interface MaxInterstitialAdapterListener {
}

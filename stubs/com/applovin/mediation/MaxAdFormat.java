/* Stand-in for AppLovin MAX (an ad service, not rebuilt) (not served): only the members the project's AppLovin pieces (mediation/wrapper) use. */
package com.applovin.mediation;

/** An ad's format. */
public enum MaxAdFormat {
    BANNER, MREC, LEADER, INTERSTITIAL, REWARDED, REWARDED_INTERSTITIAL
}

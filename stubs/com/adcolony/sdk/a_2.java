/* Stand-in for AdColony (an ad service, not rebuilt) (not served), under the renamed names the project's AdColony pieces use: only their members. */
package com.adcolony.sdk;

import app.signal.AdZone;
import app.signal.InterstitialListener;

/** AdColony's entry (minified): requestInterstitial is i. */
public class a_2 {
    /** AdColony has no ads here: the zone is not filled. */
    public static boolean i(String zoneId, InterstitialListener listener) {
        listener.onRequestNotFilled(new AdZone(zoneId));
        return false;
    }
}

/* Stand-in for AppLovin (an ad service, not rebuilt) and its AdMob adapter (not served): only the members data/store/AdAdapter2 uses. */
package com.applovin.mediation;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

/** AppLovin's AdMob adapter: a() forgets the shown interstitial. */
public class ApplovinAdapter implements MediationInterstitialAdapter {
    public Object interstitial;

    public static void log(int priority, String message) {
        android.util.Log.println(priority, "AppLovinAdapter", message);
    }

    public void a() {
        interstitial = null;
    }
}

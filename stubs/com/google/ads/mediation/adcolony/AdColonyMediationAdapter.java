/* Stand-in for AdColony (an ad service, not rebuilt) (not served), under the renamed names the project's AdColony pieces use: only their members. */
package com.google.ads.mediation.adcolony;

import com.google.android.gms.ads.AdError;

public class AdColonyMediationAdapter {
    public static final String TAG = "AdColonyMediationAdapter";

    /** The error AdMob hears when AdColony had no ad. */
    public static AdError createSdkError() {
        return new AdError(100, "AdColony SDK returned a failure callback.", "com.jirbo.adcolony");
    }
}

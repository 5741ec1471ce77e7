/* Stand-in for AdColony (an ad service, not rebuilt) (not served), under the renamed names the project's AdColony pieces use: only their members. */
package com.jirbo.adcolony;

import app.signal.AdWebView;
import app.signal.InterstitialAd;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

/** AdColony's AdMob adapter: the interstitial (b) and the banner view (d) its listeners last heard of. */
public class AdColonyAdapter implements MediationBannerAdapter, MediationInterstitialAdapter {
    public InterstitialAd b;
    public AdWebView d;
}

/* Stand-in for IronSource's SDK and its AdMob adapter (ad services, not rebuilt) (not served), under the renamed names app/ads/mediation uses: only the members it uses. */
package com.google.ads.mediation.ironsource;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import sdk.RewardedVideoListener;

/** The adapter's rewarded listener (minified): the adapters by instance id (b). */
public class a_2 implements RewardedVideoListener {
    public final Map<String, WeakReference<IronSourceMediationAdapter>> b = new ConcurrentHashMap<>();
}

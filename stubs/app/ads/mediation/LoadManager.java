/* Stand-in for IronSource's SDK and its AdMob adapter (ad services, not rebuilt) (not served), under the renamed names app/ads/mediation uses: only the members it uses. */
package app.ads.mediation;

import errors.LoadError;

/** Told how an instance's load went. */
public interface LoadManager {
    void onLoadFailed(LoadError error, InstanceLoader loader, long duration);
}

/* Stand-in for AdColony (an ad service, not rebuilt) (not served), under the renamed names the project's AdColony pieces use: only their members. */
package app.signal;

/** A filled interstitial (AdColonyInterstitial). */
public class InterstitialAd {
    public final String zoneId;

    public InterstitialAd(String zoneId) {
        this.zoneId = zoneId;
    }
}

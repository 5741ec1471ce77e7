/* Stand-in for AdColony (an ad service, not rebuilt) (not served), under the renamed names the project's AdColony pieces use: only their members. */
package app.signal;

/** Told what becomes of an interstitial (AdColonyInterstitialListener). */
public abstract class InterstitialListener {
    public abstract void onRequestFilled(InterstitialAd ad);

    public void onRequestNotFilled(AdZone zone) {}

    public void onOpened(InterstitialAd ad) {}

    public void onClosed(InterstitialAd ad) {}

    public void onExpiring(InterstitialAd ad) {}

    public void onIAPEvent(InterstitialAd ad, String productId, int engagementType) {}

    public void onLeftApplication(InterstitialAd ad) {}

    public void onClicked(InterstitialAd ad) {}
}

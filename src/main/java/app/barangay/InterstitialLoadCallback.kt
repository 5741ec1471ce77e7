/*
 * Keeps the fragment's interstitial ad in step with loading, storing the ad on success and setting
 * it to null on failure, so the fragment holds an ad only after a successful load.
 */
package app.barangay

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(val fragment: NationalLocalPollFragment) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        fragment.interstitialAd = null
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        super.onAdLoaded(interstitialAd)
        fragment.interstitialAd = interstitialAd
    }

}

package ui

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.solrara.botoko.MainActivity

/**
 * Keeps the loaded interstitial on MainActivity, which shows it before the vote screen.
 */
class ActionTouchListener(private val activity: MainActivity) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // Replaces any earlier ad. A failed load clears the field, so a stale ad is never kept.
        activity.interstitialAd = interstitialAd
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        activity.interstitialAd = null
    }
}

/*
 * Drives the fragment's top banner container from ad events, hiding the container when loading
 * fails. On a successful load it logs an analytics event and puts the fragment's ad view into the
 * container.
 */
package app.barangay

import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class TopAdListener(val fragment: NationalLocalPollFragment) : AdListener() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        fragment.topAdLayout?.visibility = View.GONE
    }

    override fun onAdLoaded() {
        super.onAdLoaded()

        Firebase.analytics.logEvent("top_ad_impression", null)

        // Clearing first leaves only one ad view inside and detaches an earlier copy, since adding
        // a view that still has a parent throws.
        fragment.topAdLayout?.removeAllViews()
        fragment.topAdLayout?.addView(fragment.topAdView)
        fragment.topAdLayout?.visibility = View.VISIBLE
    }

}

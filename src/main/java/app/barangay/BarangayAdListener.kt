/*
 * Reacts to the fragment's top banner ad. When loading fails, it hides the container. When loading
 * succeeds, it logs an impression event and puts the fragment's ad view into the container, which
 * it then shows. The container is nullable, so each step is skipped when it is null.
 */
package app.barangay

import android.view.View

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

class BarangayAdListener(val fragment: BarangayFragment) : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        fragment.topAdLayout?.also {
            it.visibility = View.GONE
        }
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Firebase.analytics.logEvent("top_ad_impression", null)
        fragment.topAdLayout?.also {
            // Clearing first matters because adding a view that already has a parent throws
            // IllegalStateException.
            it.removeAllViews()
        }
        fragment.topAdLayout?.also {
            it.addView(fragment.adView)
        }
        fragment.topAdLayout?.also {
            it.visibility = View.VISIBLE
        }
    }
}

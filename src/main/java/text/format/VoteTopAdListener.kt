/*
 * When the top ad loads, logs an analytics event and shows the activity's top ad view inside its
 * top ad layout.
 */
package text.format

import com.google.firebase.ktx.Firebase

import com.google.firebase.analytics.ktx.analytics

import android.view.View

import com.google.android.gms.ads.AdListener
import com.solrara.botoko.vote.VoteActivity

class VoteTopAdListener(
    @JvmField val activity: VoteActivity
) : AdListener() {

    override fun onAdLoaded() {
        super.onAdLoaded()

        // Logs the top ad impression to analytics
        Firebase.analytics.logEvent("top_ad_impression", null)

        with(activity) {
            // If topAdLayout is null the event is still logged but nothing is shown.
            topAdLayout?.apply {
                removeAllViews()
                addView(topAdView)
                visibility = View.VISIBLE
            }
        }
    }
}

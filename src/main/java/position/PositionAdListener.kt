/*
 * Handles ad events for the top banner on the position screen. A failed load hides the top ad
 * container. A successful load logs an analytics event, then shows the ad view inside the cleared,
 * visible container. Every step uses a safe call, so nothing happens when the container is null.
 */
package position

import com.google.firebase.ktx.Firebase

import com.google.firebase.analytics.ktx.analytics

import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.solrara.botoko.position.PositionActivity

class PositionAdListener (val activity: PositionActivity) : AdListener() {
    override fun onAdFailedToLoad(error: LoadAdError) {
        super.onAdFailedToLoad(error)
        activity.topAdLayout?.visibility = View.GONE
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        Firebase.analytics.logEvent("top_ad_impression", null)
        // addView throws if the view already has a parent, so clearing first lets a later load
        // re-add the same ad view to this container.
        activity.topAdLayout?.removeAllViews()
        activity.topAdLayout?.addView(activity.topAdView)
        activity.topAdLayout?.visibility = View.VISIBLE
    }


}

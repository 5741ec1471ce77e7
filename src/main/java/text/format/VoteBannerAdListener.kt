/*
 * When the ad loads, shows the activity's banner view inside its anchor container.
 */
package text.format

import android.view.View

import com.google.android.gms.ads.AdListener
import com.solrara.botoko.vote.VoteActivity

class VoteBannerAdListener(
    @JvmField val activity: VoteActivity
) : AdListener() {

    override fun onAdLoaded() {
        super.onAdLoaded()

        with(activity) {
            anchorAdContainer.apply {
                // Clearing first detaches any earlier copy, since addView throws for a view that
                // already has a parent.
                removeAllViews()
                addView(bannerAdView)
                visibility = View.VISIBLE
            }
        }
    }
}

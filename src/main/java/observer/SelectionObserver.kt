package observer

import androidx.lifecycle.Observer
import com.solrara.botoko.position.PositionActivity

/**
 * Sets how many candidates the picker takes, the position's seats, and shows them in its counter.
 */
class SelectionObserver(private val activity: PositionActivity) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // A non-Int value throws here, before the counter is touched.
        activity.maxCandidates = value as Int
        activity.updateCandidateCount()
    }
}

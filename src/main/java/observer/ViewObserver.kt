package observer

import android.view.View
import android.widget.Button
import androidx.lifecycle.Observer
import com.solrara.botoko.model.Candidate
import com.solrara.botoko.position.PositionActivity

/**
 * For the picker: a candidate list fills its list and refreshes it; for a button, a Boolean shows
 * or hides it.
 */
class ViewObserver private constructor(
    private val activity: PositionActivity?,
    private val button: Button?
) : Observer<Any?> {
    /**
     * Exactly one target is set; each constructor leaves the other null.
     */
    constructor(activity: PositionActivity) : this(activity, null)
    constructor(button: Button) : this(null, button)

    override fun onChanged(value: Any?) {
        if (activity != null) {
            // The list is replaced, not merged. A non-Candidate element throws partway through,
            // after the list has been cleared.
            activity.candidates.clear()
            (value as List<*>).forEach { activity.candidates.add(it as Candidate) }
            activity.refreshCandidates()
        } else {
            // Only Boolean true shows the button; false, null or anything else hides it with GONE.
            button?.visibility = if (value == true) View.VISIBLE else View.GONE
        }
    }
}

package observers

import androidx.lifecycle.Observer
import com.solrara.botoko.vote.VoteActivity

/**
 * Titles the ballot summary from a string resource id.
 */
class TitleObserver(private val activity: VoteActivity) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // The value is a resource id; a non-Int value throws.
        activity.setTitle(value as Int)
    }
}

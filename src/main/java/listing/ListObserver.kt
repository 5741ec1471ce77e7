package listing

import androidx.lifecycle.Observer
import com.solrara.botoko.position.PositionActivity

/**
 * Titles the picker with the position's label.
 */
class ListObserver(private val activity: PositionActivity) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // The value must be a String; null or any other type throws.
        activity.title = value as String
    }
}

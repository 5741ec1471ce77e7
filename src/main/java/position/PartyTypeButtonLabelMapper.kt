/*
 * Picks a string resource id for the button. PARTY_LIST_REPRESENTATIVE gets the view-nominees
 * label, and every other position, or null, gets the OK label.
 */
package position

import androidx.arch.core.util.Function

import com.solrara.botoko.PoliticalPosition
import com.solrara.botoko.R

class PartyTypeButtonLabelMapper<I, O> : Function<I, O> {
    override fun apply(t: I): O =
        when (t as PoliticalPosition?) {
            PoliticalPosition.PARTY_LIST_REPRESENTATIVE ->
                R.string.label_view_nominees
            else ->
                R.string.label_ok
        } as O
}

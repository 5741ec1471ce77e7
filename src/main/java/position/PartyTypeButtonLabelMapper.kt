package position

import com.solrara.botoko.PoliticalPosition
import com.solrara.botoko.R

class PartyTypeButtonLabelMapper<I, O> : w0.a_2<I, O> {
    override fun a(t: I): O =
        when (t as PoliticalPosition?) {
            // Only party list gets the view-nominees text; every other position, or null, gets OK.
            PoliticalPosition.PARTY_LIST_REPRESENTATIVE ->
                R.string.label_view_nominees
            else ->
                R.string.label_ok
        } as O
}

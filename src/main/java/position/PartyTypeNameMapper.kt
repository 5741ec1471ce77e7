package position

import com.solrara.botoko.PoliticalPosition

class PartyTypeNameMapper<I, O> : w0.a_2<I, O> {
    /**
     * Any input other than a non-null PoliticalPosition throws here.
     */
    override fun a(t: I): O =
        (t as PoliticalPosition).label as O
}

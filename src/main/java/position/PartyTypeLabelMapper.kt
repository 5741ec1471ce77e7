package position

import com.solrara.botoko.PoliticalPosition

class PartyTypeLabelMapper<I, O> : w0.a_2<I, O> {
    override fun a(t: I): O =
        (t as PoliticalPosition).seats as O
}

package position

import com.solrara.botoko.PoliticalPosition

class IsSenatorMapper<I, O> : w0.a_2<I, O> {
    override fun a(t: I): O =
        ((t as PoliticalPosition?) == PoliticalPosition.SENATOR) as O
}

package position

import com.solrara.botoko.PoliticalPosition

class PartyListEnabledMapper<I, O>(val viewModel: PositionViewModel) : w0.a_2<I, O> {
    override fun a(t: I): O =
        when (t as PoliticalPosition?) {
            PoliticalPosition.SENATOR ->
                true
            // Enabled only when nominees are configured; senator is always enabled.
            PoliticalPosition.PARTY_LIST_REPRESENTATIVE ->
                viewModel.nomineesForPartyList.isNotBlank()
            else ->
                false
        } as O
}

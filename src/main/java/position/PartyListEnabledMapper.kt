/*
 * Maps a position to an enabled flag. SENATOR is always true, and PARTY_LIST_REPRESENTATIVE is
 * true only when the remote-config nominees string is non-blank. Any other position, or null, is
 * false.
 */
package position

import androidx.arch.core.util.Function

import com.solrara.botoko.PoliticalPosition

class PartyListEnabledMapper<I, O>(val viewModel: PositionViewModel) : Function<I, O> {
    override fun apply(t: I): O =
        when (t as PoliticalPosition?) {
            PoliticalPosition.SENATOR ->
                true
            PoliticalPosition.PARTY_LIST_REPRESENTATIVE ->
                viewModel.nomineesForPartyList.isNotBlank()
            else ->
                false
        } as O
}

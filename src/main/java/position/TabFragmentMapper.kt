/*
 * Maps the selected position to the list its tab shows. Presidents, vice presidents, senators and
 * party lists come from the view model's remote-config holder.
 */
package position

import androidx.arch.core.util.Function

import com.solrara.botoko.PoliticalPosition

class TabFragmentMapper<I, O>(val viewModel: PositionViewModel) : Function<I, O> {
    override fun apply(t: I): O =
        when (t as PoliticalPosition?) {
            PoliticalPosition.PRESIDENT ->
                viewModel.remoteConfigHolder.getPresidents()
            PoliticalPosition.VICE_PRESIDENT ->
                viewModel.remoteConfigHolder.getVicePresidents()
            PoliticalPosition.SENATOR ->
                viewModel.remoteConfigHolder.getSenators()
            PoliticalPosition.PARTY_LIST_REPRESENTATIVE ->
                viewModel.remoteConfigHolder.getPartyLists()
            else ->
                emptyList<String>()
        } as O
}

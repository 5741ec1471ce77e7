/*
 * Maps a position to whether it is SENATOR, returned cast to the output type.
 */
package position

import androidx.arch.core.util.Function

import com.solrara.botoko.PoliticalPosition

class IsSenatorMapper<I, O> : Function<I, O> {
    override fun apply(t: I): O =
        ((t as PoliticalPosition?) == PoliticalPosition.SENATOR) as O
}

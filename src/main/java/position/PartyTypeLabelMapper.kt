/*
 * Maps a position to its seats value, and a null input fails the cast.
 */
package position

import androidx.arch.core.util.Function

import com.solrara.botoko.PoliticalPosition

class PartyTypeLabelMapper<I, O> : Function<I, O> {
    override fun apply(t: I): O =
        (t as PoliticalPosition).seats as O
}

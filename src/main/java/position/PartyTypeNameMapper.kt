/*
 * Maps a position to its label, and a null input fails the cast.
 */
package position

import androidx.arch.core.util.Function

import com.solrara.botoko.PoliticalPosition

class PartyTypeNameMapper<I, O> : Function<I, O> {
    override fun apply(t: I): O =
        (t as PoliticalPosition).label as O
}

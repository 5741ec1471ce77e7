package text.format

import androidx.arch.core.util.Function

import com.solrara.botoko.R

// Maps an election type to the string resource of its tab title
class ElectionTitleMapper<I, O> : Function<I, O> {
    /**
     * Returns an Int string resource ID cast to O; null or unknown types fall back to the app
     * name.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: I): O {
        return when (t as String?) {
            "com.solrara.botoko.election.national",
                -> R.string.tab_national_local

            "com.solrara.botoko.election.barangay",
                -> R.string.tab_barangay

            else
                -> R.string.app_name
        } as O
    }
}

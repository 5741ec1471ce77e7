/*
 * Candidate whose isEnabled always reports false, so it stays disabled.
 */
package poll

import com.solrara.botoko.model.Candidate

class DisabledPollVote : Candidate() {
    override fun isEnabled() =
        false
}

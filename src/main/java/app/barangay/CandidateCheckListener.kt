/*
 * Handles the answer to a check request: if allowed, it flips the candidate's checked flag and
 * redraws only its stored row position.
 */
package app.barangay

import com.solrara.botoko.model.Candidate

class CandidateCheckListener(
    private val candidate: Candidate,
    private val adapter: CandidateAdapter,
    private val position: Int
) : (Boolean) -> Unit {
    override fun invoke(isAllowed: Boolean) {
        if (isAllowed) {
            candidate.checked = !candidate.checked
            adapter.notifyItemChanged(position)
        }
    }
}

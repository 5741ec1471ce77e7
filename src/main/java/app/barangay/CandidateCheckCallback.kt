/*
 * Asks its implementer whether a candidate's check state may change; the answer comes back through
 * onChecked.
 */
package app.barangay

import com.solrara.botoko.model.Candidate

interface CandidateCheckCallback {
    fun onCheckChanged(
        candidate: Candidate,
        onChecked: (Boolean) -> Unit
    )
}

package app.barangay

import androidx.fragment.app.Fragment

/**
 * Makes the fragment of each ballot tab: 0 the national/local ballot, 1 the barangay ballot.
 */
object BarangayCandidatesFragment {
    /**
     * Any position other than 0 gives the barangay ballot.
     */
    fun newInstance(position: Int): Fragment =
        if (position == 0) NationalLocalPollFragment() else BarangayFragment()
}

package listeners

import androidx.preference.Preference
import com.solrara.botoko.SettingsActivity
import poll.PollVote

/**
 * Turning poll voting on sends the saved picks, as consenting in the poll dialog does.
 */
class PollPreferenceListener(private val fragment: SettingsActivity.SettingsFragment) :
    Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // Only a switch to on sends the picks; turning it off sends nothing. Returning true always
        // accepts the new value.
        if (newValue == true) PollVote.submitVote(fragment.requireContext())
        return true
    }
}

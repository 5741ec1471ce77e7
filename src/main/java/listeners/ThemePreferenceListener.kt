package listeners

import androidx.preference.Preference
import app.theme.ThemeHelper
import com.solrara.botoko.SettingsActivity

/**
 * Applies the chosen theme (light, dark or the system's) as soon as it is picked.
 */
class ThemePreferenceListener(private val fragment: SettingsActivity.SettingsFragment) :
    Preference.OnPreferenceChangeListener {
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // The cast lets null through to applyTheme as it is; a non-String value throws.
        ThemeHelper.applyTheme(newValue as String?)
        return true
    }
}

/*
 * Holds a SharedPreferences-backed candidate lookup plus two flags, both starting false, that
 * ElectionSummaryProvider reads.
 */
package text.format

import android.content.SharedPreferences

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class Encoder(
    private val preferences: SharedPreferences
) : ViewModel() {
    var candidate = MutableLiveData<String>()
    var showPresident = MutableLiveData(false)
    var showGovernor = MutableLiveData(false)

    /**
     * A missing or whitespace-only entry returns the placeholder text.
     */
    fun getCandidate(positionKey: String): String {
        val rawValue = preferences.getString(positionKey, "").toString()
        return if (rawValue.isBlank()) {
            "(No candidate provided)"
        } else rawValue
    }
}

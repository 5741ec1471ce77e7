/*
 * Holds the ad-visibility rule, which is based on the current year, and reports whether the
 * store's collection has any entries.
 */
package app.barangay

import androidx.lifecycle.ViewModel
import config.RemoteConfigHolder
import java.util.Calendar

class AdVisibilityViewModel : ViewModel() {

    val store = RemoteConfigHolder(23)

    fun shouldShowAds(): Boolean {
        val calendar = Calendar.getInstance()
        with(calendar[Calendar.YEAR]) {
            return if (this == 2021) {
                true
            } else {
                // Years after 1992 pass only on multiples of six past it: 2022 gives (2022 - 1992)
                // % 6 == 0, so true, and 2023 gives false.
                this > 1992 && ((this - 1992) % 6 == 0)
            }
        }
    }

    fun hasRecords() = !store.l().isEmpty()
}

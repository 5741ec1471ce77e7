/*
 * Holds the selected position as live data for the mappers, along with a remote-config holder that
 * supplies candidate lists and the party-list nominees string.
 */
package position

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solrara.botoko.PoliticalPosition
import config.RemoteConfigHolder

class PositionViewModel : ViewModel() {
    val remoteConfigHolder = RemoteConfigHolder(23)

    var positionLiveData = MutableLiveData<PoliticalPosition>()

    /**
     * Read once when the view model is built, so later remote-config fetches don't change this
     * value.
     */
    val nomineesForPartyList: String =
        (remoteConfigHolder.remoteConfig as FirebaseRemoteConfig).getString("nominees_for_partylist")
}

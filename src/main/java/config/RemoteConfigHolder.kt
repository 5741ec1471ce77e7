package config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solrara.botoko.model.Candidate
import org.json.JSONArray
import org.json.JSONException

/**
 * The candidate lists kept in Remote Config: each key holds a JSON array of names, in ballot order.
 */
class RemoteConfigHolder(val version: Int) {
    val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()

    fun presidentRecords(): List<String> = records("presidents")

    fun viceRecords(): List<String> = records("vice_presidents")

    fun senatorRecords(): List<String> = records("senators")

    fun partyListRecords(): List<String> = records("party_lists")

    /** The senator list, whose records decide whether senators are picked or typed. */
    fun l(): List<String> = senatorRecords()

    fun getPresidents(): List<Candidate> = candidates(presidentRecords())

    fun getVicePresidents(): List<Candidate> = candidates(viceRecords())

    fun getSenators(): List<Candidate> = candidates(senatorRecords())

    fun getPartyLists(): List<Candidate> = candidates(partyListRecords())

    /**
     * Ids start at 1 while the index stays zero-based, so the first name becomes Candidate(1, 0,
     * name).
     */
    private fun candidates(names: List<String>) =
        names.mapIndexed { index, name -> Candidate(index + 1L, index, name) }

    private fun records(key: String): List<String> {
        val value = remoteConfig.getString(key)
        // A missing or blank key gives an empty list, not a parse error.
        if (value.isBlank()) return emptyList()
        return try {
            val array = JSONArray(value)
            (0 until array.length()).map { array.getString(it) }
        } catch (e: JSONException) {
            emptyList()
        }
    }
}

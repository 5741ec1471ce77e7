/*
 * Reads a saved poll ballot from default preferences and sends it to Firebase Realtime Database as
 * counter increments. submitVote sends the ballot at once when a user is signed in. Otherwise it
 * queues one unique PollVoteWorker that needs a connected network. Either way it then sets a
 * boolean flag in default preferences. fromPreferences rebuilds the ballot from stored indices,
 * and sendVotes turns those into a single multi-path update under the poll-year node.
 */
package poll

import android.content.Context
import androidx.core.content.edit
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.util2.getDatabase
import com.google.firebase.auth.ktx.auth
import com.google.firebase.database.ServerValue
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solrara.botoko.PoliticalPosition
import com.solrara.botoko.work.PollVoteWorker
import java.util.LinkedHashMap

/**
 * President and vice president use -1 for no choice; an empty senator list means no senator was
 * picked.
 */
data class PollVote(val president: Int, val vicePresident: Int, val senators: List<Int>) {

    fun sendVotes() {
        // The root node is named by this remote-config value, so every path below is written under
        // the current poll year.
        val year = FirebaseRemoteConfig.getInstance().getString("poll_year")
        val map = LinkedHashMap<String, Any>()

        // Each chosen candidate gets its own counter plus a per-position total, and
        // ServerValue.increment adds on the server, so concurrent voters don't overwrite each
        // other.
        if (president != -1) {
            map["${PoliticalPosition.PRESIDENT}/$president/votes"] = ServerValue.increment(1L)
            map["Total/${partyKey(PoliticalPosition.PRESIDENT)}"] = ServerValue.increment(1L)
        }
        if (vicePresident != -1) {
            map["${PoliticalPosition.VICE_PRESIDENT}/$vicePresident/votes"] = ServerValue.increment(1L)
            map["Total/${partyKey(PoliticalPosition.VICE_PRESIDENT)}"] = ServerValue.increment(1L)
        }
        if (senators.isNotEmpty()) {
            senators.forEach {
                map["${PoliticalPosition.SENATOR}/$it/votes"] = ServerValue.increment(1L)
            }
            // Example: senators [1, 4] gives two per-candidate increments of 1 and one senator
            // total increment of 2.
            map["Total/${partyKey(PoliticalPosition.SENATOR)}"] = ServerValue.increment(senators.size.toLong())
        }

        // The keys contain slashes, so updateChildren treats each one as a child path below the
        // year node and applies them together.
        Firebase.getDatabase().getReference(year).updateChildren(map)
    }

    /**
     * Kotlin's lowercase() uses the root locale, so the total key doesn't change with the device
     * language.
     */
    fun partyKey(position: PoliticalPosition): String {
        return position.label.lowercase()
    }

    companion object {
        /**
         * The signed-in path reads preferences immediately, so the choices must already be saved
         * before this is called.
         */
        fun submitVote(context: Context) {
            val auth = Firebase.auth

            // When signed in, the votes go out now; otherwise a worker is queued that waits for a
            // network connection.
            if (auth.currentUser != null) {
                val pollVote = fromPreferences(context = context)

                pollVote.sendVotes()
            } else {
                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build()

                val workRequest = OneTimeWorkRequest.Builder(PollVoteWorker::class.java)
                    .setConstraints(constraints)
                    .addTag("poll-vote")
                    .build()

                // KEEP ignores this request while one named post-poll-vote is still pending or
                // running, so repeated submits queue at most one.
                WorkManager.getInstance(context)
                    .enqueueUniqueWork("post-poll-vote", ExistingWorkPolicy.KEEP, workRequest)
            }

            androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit {
                this.putBoolean("app.botoko.poll.ad", true)
            }
        }

        /**
         * Missing keys default to -1 and an empty senator string, which sendVotes treats as no
         * choice.
         */
        fun fromPreferences(context: Context): PollVote {
            val preferences = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context)

            return PollVote(
                president = preferences.getInt("polls-president-index", -1),
                vicePresident = preferences.getInt("polls-vice-president-index", -1),
                senators = preferences.getString("polls-senators-index", "")
                    ?.split(",")
                    ?.mapNotNull {
                        it.toIntOrNull()
                    } ?: emptyList()
            )
        }
    }
}

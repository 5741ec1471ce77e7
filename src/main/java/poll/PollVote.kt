package poll

import android.content.Context
import androidx.core.content.edit
import b9.k_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.solrara.botoko.PoliticalPosition
import com.solrara.botoko.work.PollVoteWorker
import f9.n_2
import app.util2.q0_2
import java.util.LinkedHashMap
import java.util.Objects
import java.util.TreeMap
import y8.h_2
import y8.i0_2
import y8.u_2

/**
 * Minus one in president or vicePresident means no pick and is never sent; senators holds the
 * chosen indices.
 */
data class PollVote(val president: Int, val vicePresident: Int, val senators: List<Int>) {

    fun sendVotes() {
        val year = FirebaseRemoteConfig.getInstance().getString("poll_year")
        val database = q0_2.i(x9.a_2.a)
        // Sets up the database connection on first use
        synchronized(database) {
            // Created lazily under the lock so concurrent callers share one connection.
            if (database.c == null) {
                Objects.requireNonNull(database.a)
                database.c = u_2.a(database.b, database.a, database)
            }
        }
        b9.m_2.b(year)
        val reference = t8.d_2(database.c, h_2(year))
        val map = LinkedHashMap<String, Any>()

        if (president != -1) {
            map["${PoliticalPosition.PRESIDENT}/$president/votes"] = t8.l_2.a(1L)
            map["Total/${partyKey(PoliticalPosition.PRESIDENT)}"] = t8.l_2.a(1L)
        }
        if (vicePresident != -1) {
            map["${PoliticalPosition.VICE_PRESIDENT}/$vicePresident/votes"] = t8.l_2.a(1L)
            map["Total/${partyKey(PoliticalPosition.VICE_PRESIDENT)}"] = t8.l_2.a(1L)
        }
        // The senator total grows by the number picked, so three senators add 3 to
        // "Total/senator".
        if (senators.isNotEmpty()) {
            senators.forEach {
                map["${PoliticalPosition.SENATOR}/$it/votes"] = t8.l_2.a(1L)
            }
            map["Total/${partyKey(PoliticalPosition.SENATOR)}"] = t8.l_2.a(senators.size.toLong())
        }

        // Validates every path of the update before writing all of them at once
        val plainMap = c9.a_2.a(map)
        // Each path is checked, and names ".sv" and ".value" are rejected before anything is
        // written.
        b9.l_2.b(plainMap is Map<*, *>, "")
        val updateMap = plainMap as Map<*, *>
        val updates = TreeMap<h_2, f9.m_2>()
        for ((key, value) in updateMap) {
            val path = h_2(key as String)
            i0_2(reference.b_4.g(path)).e(value)
            val childName = if (!path.isEmpty()) {
                path.m().a
            } else {
                ""
            }
            if (childName == ".sv" || childName == ".value") {
                throw t8.b_2("Path '$path' contains disallowed child name: $childName")
            }
            val node: f9.m_2 = if (childName == ".priority") q6.a_2.t(path, value) else n_2.a(value)
            b9.m_2.c(value)
            updates[path] = node
        }
        var previous: h_2? = null
        // The TreeMap hands paths over sorted; any path that is an ancestor of the next one aborts
        // the update.
        for (path in updates.keys) {
            b9.l_2.b(previous == null || previous.compareTo(path) < 0, "")
            if (previous != null && previous.l(path)) {
                throw t8.b_2("Path '$previous' is an ancestor of '$path' in an update.")
            }
            previous = path
        }
        val merge = y8.a_2.l(updates)
        val source = TaskCompletionSource<Void>()
        val listener = b9.e_2(source.task, k_2(source))
        // Every counter goes out in one write, so the totals never drift from the per-candidate
        // votes.
        reference.a.p(t8.c_2(reference, merge, listener, updateMap))
    }

    /**
     * Lowercased label, so a label of "Senator" gives the key "Total/senator".
     */
    fun partyKey(position: PoliticalPosition): String {
        return position.label.lowercase()
    }

    companion object {
        fun submitVote(context: Context) {
            val remoteConfig = g7.j_2.d(x9.a_2.a)

            // With f set, the votes go out now; otherwise a worker is queued that waits for a
            // network connection.
            if (remoteConfig.f != null) {
                val pollVote = fromPreferences(context = context)

                pollVote.sendVotes()
            } else {
                val constraintsBuilder = t2.a_2.a_3()
                constraintsBuilder.a = androidx.work.NetworkType.CONNECTED
                val constraints = t2.a_2(constraintsBuilder)

                val workRequestBuilder = t2.i_2.a_2(PollVoteWorker::class.java)
                workRequestBuilder.b.j = constraints
                workRequestBuilder.c.add("poll-vote")
                val workRequest = workRequestBuilder.a() as t2.i_2

                // The unique name "post-poll-vote" keeps only one pending worker under that name.
                u2.j_2.c(context)
                    .b("post-poll-vote", 1, workRequest)
            }

            // Set on both paths, whether the votes were sent or only queued.
            androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit {
                this.putBoolean("app.botoko.poll.ad", true)
            }
        }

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

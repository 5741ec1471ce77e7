/*
 * Bridges a sign-in callback to a worker that waits on a latch: the result goes into the shared
 * holder before the latch is released.
 */
package listeners

import androidx.work.ListenableWorker
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.AuthResult
import com.solrara.botoko.work.PollVoteWorker
import poll.PollVote
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

/**
 * Once signed in, sends the saved picks and releases the waiting worker with success.
 */
class PollVoteTaskListener(
    private val worker: PollVoteWorker,
    private val signal: CountDownLatch,
    private val result: Ref.ObjectRef<ListenableWorker.Result?>
) : OnSuccessListener<AuthResult> {
    override fun onSuccess(authResult: AuthResult) {
        PollVote.fromPreferences(worker.applicationContext).sendVotes()
        // Written before countDown so that the worker, once woken, reads success rather than
        // whatever the holder held before.
        result.element = ListenableWorker.Result.success()
        signal.countDown()
    }
}

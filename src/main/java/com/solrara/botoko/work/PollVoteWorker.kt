/*
 * Signs in to Firebase anonymously inside a WorkManager worker and blocks until one of the two
 * listeners, each given the latch and the result holder, releases it. The result starts as success
 * and is returned after the wait. Any exception during the wait or the read becomes a retry.
 */
package com.solrara.botoko.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import listeners.PollVoteTaskListener
import app.worker.CompositeCallback
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class PollVoteWorker(context: Context, params: WorkerParameters): Worker(context, params) {

    override fun doWork(): Result {
        // A shared holder lets the listeners change the result that doWork returns.
        val result = Ref.ObjectRef<Result?>()
        result.element = Result.success()
        val signal = CountDownLatch(1)
        Firebase.auth.signInAnonymously().apply {
            // The listeners are posted to the main thread, while doWork runs on WorkManager's
            // background thread, so the await below does not block them.
            addOnSuccessListener(TaskExecutors.MAIN_THREAD, PollVoteTaskListener(this@PollVoteWorker, signal, result))
            addOnFailureListener(TaskExecutors.MAIN_THREAD, CompositeCallback(signal, result))
        }
        return try {
            signal.await()
            // If a listener leaves null in the holder, !! throws, and the catch turns that into
            // Result.retry().
            result.element!!
        } catch (e: Exception) {
            Result.retry()
        }
    }
}

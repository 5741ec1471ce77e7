/*
 * Refreshes Firebase Remote Config in a background worker. The fetch interval is set to zero, and
 * the worker then waits up to 60 seconds for fetchAndActivate. Network-caused config errors,
 * interrupts and timeouts ask WorkManager to retry. Every other failure ends the work as failed.
 */
package com.solrara.botoko.work

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.remoteConfigSettings
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class RemoteConfigUpdateWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        return try {
            FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(
                remoteConfigSettings {
                    // A zero minimum interval means the fetch is not held back by the cache age of
                    // earlier values.
                    minimumFetchIntervalInSeconds = 0
                }
            )
            // Tasks.await wraps a task failure in ExecutionException and throws TimeoutException
            // once the limit passes.
            Tasks.await(
                FirebaseRemoteConfig.getInstance().fetchAndActivate(), TIMEOUT_SECONDS, TimeUnit.SECONDS
            )
            Result.success()
        } catch (e: ExecutionException) {
            val configException = e.cause
            // Retry only when the wrapped cause is a FirebaseRemoteConfigException that was itself
            // caused by an IOException. Any other task error gives failure.
            when (configException is FirebaseRemoteConfigException && configException.cause is IOException) {
                true -> Result.retry()
                else -> Result.failure()
            }
        } catch (e: InterruptedException) {
            Result.retry()
        } catch (e: TimeoutException) {
            Result.retry()
        } catch (e: Exception) {
            // This catch-all must stay last: the three exceptions above are subclasses of
            // Exception and would otherwise never be reached.
            Result.failure()
        }
    }

    companion object {
        private const val TIMEOUT_SECONDS: Long = 60
    }
}

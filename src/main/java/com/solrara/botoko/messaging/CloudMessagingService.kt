/*
 * Receives push messages and, when a message's data carries the remote-config key, schedules a
 * one-off background worker that needs a network connection. The work is enqueued as unique work
 * under one name with KEEP, so a burst of pushes while an update is pending or running yields a
 * single job. A new registration token re-subscribes the device to the config push topic.
 */
package com.solrara.botoko.messaging

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.solrara.botoko.work.RemoteConfigUpdateWorker

/**
 * Service for receiving Firebase Cloud Messaging.
 */
class CloudMessagingService : FirebaseMessagingService() {

	override fun onMessageReceived(message: RemoteMessage) {
		val data = message.data
		// Messages without that key match no branch of the when and are ignored.
		when {
			data.containsKey("REMOTE_CONFIG_STATE") -> {
				// we have a remote config changed!
				val constraints: Constraints = Constraints.Builder()
					.setRequiredNetworkType(NetworkType.CONNECTED)
					.build()
				val builder = OneTimeWorkRequest.Builder(RemoteConfigUpdateWorker::class.java)
				builder.setConstraints(constraints)
				builder.addTag("remote-config")
				val task: OneTimeWorkRequest = builder.build()
				WorkManager.getInstance(applicationContext).enqueueUniqueWork(
					"remote-config-update", ExistingWorkPolicy.KEEP, task)
			}
		}
	}

	override fun onNewToken(token: String) {
		// Listen for remote config pushes on the new token
		FirebaseMessaging.getInstance().subscribeToTopic("REMOTE_CONFIG_PUSH")
	}

}

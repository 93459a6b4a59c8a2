// Stand-in for Firebase Cloud Messaging (a push service, not rebuilt here): the service takes the intents
// the messaging client would deliver (a message, or a new registration token) and hands them to the app.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "com.google.firebase.MESSAGING_EVENT" -> onMessageReceived(RemoteMessage(intent.extras ?: Bundle()))
            "com.google.firebase.messaging.NEW_TOKEN" -> onNewToken(intent.getStringExtra("token").orEmpty())
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }
}

/** A push message: its sender, its data, and the notification it carries ("gcm.notification.*" keys). */
class RemoteMessage(private val bundle: Bundle) {
    val from: String? get() = bundle.getString("from")

    val data: Map<String, String>
        get() = bundle.keySet().filter { it != "from" && !it.startsWith("google.") && !it.startsWith("gcm.") }
            .associateWith { bundle.get(it).toString() }

    val notification: Notification?
        get() = if (bundle.keySet().any { it.startsWith("gcm.notification.") }) Notification(bundle.getString("gcm.notification.body")) else null

    class Notification(val body: String?)
}

/*
 * Stand-in for firebase-messaging's FirebaseMessagingService: the service that Android hands each
 * push message (a RemoteMessage) and each new registration token. Only the members the app calls.
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) = Unit

    open fun onNewToken(token: String) = Unit

    override fun onBind(intent: Intent?): IBinder? = null
}

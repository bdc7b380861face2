/*
 * Stand-in for Firebase Cloud Messaging's client (firebase-messaging), which cannot issue a token
 * without Google's servers. Only the members the app calls.
 */
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    /**
     * This app instance's registration token, issued once, as a completed Task.
     */
    val token: Task<String>
        get() = Tasks.forResult(registrationToken)

    private val registrationToken = "fcm-" + UUID.randomUUID()

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}

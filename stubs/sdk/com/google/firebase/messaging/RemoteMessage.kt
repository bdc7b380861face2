/*
 * Stand-in for firebase-messaging's RemoteMessage: one push message and its data payload.
 */
package com.google.firebase.messaging

class RemoteMessage(val data: Map<String, String>)

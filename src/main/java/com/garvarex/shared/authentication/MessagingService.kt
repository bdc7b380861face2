/*
 * Handles incoming push messages: the data map is parsed, checked against the idempotency key and
 * timed, then a coroutine stores the payload's hostname and exchanges its refresh token for a
 * cookie. A successful cookie goes to authV2WorkflowManager. A failed parse or key mismatch ends
 * handling before any network work starts, and a failed refresh is dropped.
 */
package com.garvarex.shared.authentication

import com.google.firebase.messaging.RemoteMessage
import com.garvarex.shared.Either
import com.garvarex.shared.Event
import com.garvarex.shared.Time
import com.garvarex.shared.authentication.cookie.GarvarexCookie
import com.garvarex.shared.authentication.endpoint.HostProvider
import com.garvarex.shared.authentication.interactors.AuthV2WorkflowManager
import com.garvarex.shared.authentication.interactors.GarvarexTokenRefresher
import com.garvarex.shared.monitoring.Monitoring

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Service to handle Firebase push messages and value refresh of FCM token.
 */
@AndroidEntryPoint
class MessagingService: Hilt_MessagingService() {

    @Inject
    lateinit var garvarexTokenRefresher: GarvarexTokenRefresher
    @Inject
    lateinit var hostProvider: HostProvider
    @Inject
    lateinit var scope: CoroutineScope
    @Inject
    lateinit var authV2WorkflowManager: AuthV2WorkflowManager

    override fun onMessageReceived(message: RemoteMessage) {
        val data: Map<String, String> = message.data

        Timber.v("Agent application recieved new push notification of size: ${data.size}")
        // This is counted before parsing, so malformed and rejected messages are included in the
        // metric.
        authV2WorkflowManager.emitNotificationReceivedMetric()

        val payload = MessagingPayloadConverter.resultInbound(data)
        if (payload !is Either.Ok){
            // What went wrong?
            if (payload is Either.Err) {
                Timber.e("Failed to convert data payload due to: ${payload.value}")
            }
            return
        }
        val payloadContent = payload.value

        // If the provided idempotency key is not valid, then the remote message is ignored.
        payloadContent.idempotencyKey?.let {
            // This check only runs when the payload carries a key; messages without one are never
            // rejected here.
            if (!authV2WorkflowManager.validateIdempotencyKey(it)) {
                Timber.w("Idempotency key mismatch - ignoring remote message.")
                return
            }
        }

        payloadContent.tokenIssuedMs?.let {
            // Records delivery latency: a token issued at 1,000 ms and received at 4,000 ms gives
            // 3,000.
            Monitoring.incr(Event.push_notification_from_token_issued(Time.since(it)))
        }

        // Work continues on the injected scope after this method returns.
        scope.launch {
            // The hostname is stored before the refresh and stays set even if the refresh fails.
            hostProvider.set(payloadContent.hostname)
            when (val result = garvarexTokenRefresher(
                payloadContent.refreshToken,
                payloadContent.deviceInfo,
            )) {
                is Either.Ok<GarvarexCookie> -> {
                    authV2WorkflowManager.initialCookieRetrieved(result.value)
                }
                is Either.Err -> {
                }
            }
        }
    }

    /**
     * Token refresh callback for FCM refresh. Noop.
     */
    override fun onNewToken(token: String) {
        // Noop
    }
}

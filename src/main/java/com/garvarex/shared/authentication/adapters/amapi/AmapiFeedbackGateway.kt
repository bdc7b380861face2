/*
 * Reports a push token to the device management service as keyed app states, suspending the caller
 * until the reporter's callback answers. sendPushToken sends three states in one request: the
 * token, a fresh random UUID and the current time in milliseconds. It returns the UUID on success,
 * or the callback's throwable on failure. Each builder helper sets only a key, taken from the
 * companion object, and a message.
 */
package com.garvarex.shared.authentication.adapters.amapi

import androidx.enterprise.feedback.KeyedAppState
import androidx.enterprise.feedback.KeyedAppStatesCallback
import androidx.enterprise.feedback.KeyedAppStatesReporter
import com.garvarex.shared.Either
import com.garvarex.shared.Time
import com.garvarex.shared.authentication.models.FeedbackGateway
import java.util.UUID
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

/**
 * Implementation of [FeedbackGateway] that reports keyed app states through [KeyedAppStatesReporter].
 */
class AmapiFeedbackGateway @Inject constructor(
    private val stateReporter: KeyedAppStatesReporter
): FeedbackGateway {

    override suspend fun sendPushToken(token: String): Either<String, Throwable> {
        // Both branches of onResult resume the continuation, so each callback completes the call,
        // and suspendCoroutine cannot be cancelled while it waits.
        return suspendCoroutine { cont ->
            val idempotencyKey = UUID.randomUUID().toString()
            // The three states use distinct keys, so the set holds all three, and this call asks
            // for them to be sent at once rather than batched.
            stateReporter.setStatesImmediate(hashSetOf(
                token.toPushTokenAppState(),
                getIdempotencyKeyAppState(idempotencyKey),
                getFeedbackTimestampKey()
            ), object : KeyedAppStatesCallback {
                override fun onResult(errorCode: Int, throwable: Throwable?) {
                    // Success depends only on a null throwable, and errorCode appears only in the
                    // log line.
                    if (throwable == null) {
                        cont.resume(Either.asOk(idempotencyKey))
                    } else {
                        Timber.e(throwable, "Failed to send push token (state: $errorCode)")
                        cont.resume(Either.asErr(throwable))
                    }
                }
            })
        }
    }

    private fun String.toPushTokenAppState(): KeyedAppState {
        return KeyedAppState.builder().setKey(PUSH_TOKEN_KEY).setMessage(this).build()
    }

    private fun getIdempotencyKeyAppState(uuid: String): KeyedAppState {
        return KeyedAppState.builder().setKey(IDEMPOTENCY_KEY).setMessage(uuid).build()
    }

    private fun getFeedbackTimestampKey(): KeyedAppState {
        return KeyedAppState.builder().setKey(FEEDBACK_CREATED_KEY).setMessage(Time.nowMs().toString()).build()
    }

    private companion object {
        const val FEEDBACK_CREATED_KEY = "feedbackCreatedTimestamp"
        const val IDEMPOTENCY_KEY = "idempotencyKey"
        const val PUSH_TOKEN_KEY = "pushToken"
    }
}

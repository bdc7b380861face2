/*
 * Gets the device push token and then sends it to the server, with each step wrapped in
 * retryOnFailure using the same RETRY_COUNT and RETRY_DELAY. The send step runs only after a token
 * was obtained; if the token step ends in error, the call returns a Unit error and never contacts
 * the gateway. Every attempt in either step logs its failure through Timber and records a success
 * or failure event in Monitoring.
 */
package com.garvarex.shared.authentication.interactors

import com.garvarex.shared.Either
import com.garvarex.shared.Event
import com.garvarex.shared.Time
import com.garvarex.shared.authentication.models.FeedbackGateway
import com.garvarex.shared.authentication.models.PushTokenRepository
import com.garvarex.shared.monitoring.Monitoring
import com.garvarex.shared.retryOnFailure
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.milliseconds
import timber.log.Timber

@Singleton
class AuthWorkflowInitiator @Inject constructor(
    private val pushTokenRepository: PushTokenRepository,
    private val feedbackGateway: FeedbackGateway,
) {
    private suspend fun getCurrentToken(): Either<String, Throwable> =
        pushTokenRepository.getCurrentToken()

    /**
     * Returns the gateway's Ok value unchanged, or Err(Unit) when either step finally fails.
     */
    suspend operator fun invoke(): Either<String, Unit> {
        // Taken outside the retry block, so the success duration includes earlier failed attempts
        // and the waits between them.
        val start = Time.nowMs()

        // Get Push Token (retried on failure)
        val pushToken = retryOnFailure(maxRetries = RETRY_COUNT, delay = RETRY_DELAY) {
            getCurrentToken()
                .also {
                    when (it) {
                        is Either.Ok -> Monitoring.incr(
                            Event.get_push_token(Monitoring.Result.Success, Time.since(start)),
                        )
                        is Either.Err -> {
                            // Failure events carry only the exception's simple class name as the
                            // reason and no duration; the message goes only to the log.
                            val e = it.value
                            Timber.e(e,"Failed to retrieve push token through Firebase Messaging: ${e.message}")
                            Monitoring.incr(
                                Event.get_push_token(
                                    Monitoring.Result.Failure,
                                    reason = e::class.simpleName.toString(),
                                )
                            )
                        }
                    }
                }
        }.okOrNull() ?: return Either.unitErr

        // Restarting the clock here keeps token retrieval time out of the send duration.
        val pushTokenRetrievedAt = Time.nowMs()

        // Send Push Token to server
        return retryOnFailure(maxRetries = RETRY_COUNT, delay = RETRY_DELAY) {
            feedbackGateway.sendPushToken(pushToken)
                .also {
                    when (it) {
                        is Either.Ok -> Monitoring.incr(
                            Event.send_push_token(
                                Monitoring.Result.Success,
                                Time.since(pushTokenRetrievedAt)
                            )
                        )
                        is Either.Err -> {
                            val e = it.value
                            Timber.e(e, "Failed to send push token through Enterprise Feedback: ${e.message}")
                            Monitoring.incr(
                                Event.send_push_token(
                                    Monitoring.Result.Failure,
                                    reason = e::class.simpleName.toString()
                                )
                            )
                        }
                    }
                }
                .let {
                    // The error is reported above; callers only get a Unit error
                    when (it) {
                        is Either.Ok -> it
                        is Either.Err -> Either.Err(Unit)
                    }
                }
        }
    }

    private companion object {
        /**
         * Both steps share these settings, so changing them affects token retrieval and sending
         * alike.
         */
        val RETRY_DELAY = 5000.milliseconds
        const val RETRY_COUNT = 5
    }
}

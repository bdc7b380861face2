/*
 * Suspending contract that sends a push token string and answers with an Either of String or
 * Throwable.
 */
package com.garvarex.shared.authentication.models

import com.garvarex.shared.Either

interface FeedbackGateway {
    suspend fun sendPushToken(token: String): Either<String, Throwable>
}

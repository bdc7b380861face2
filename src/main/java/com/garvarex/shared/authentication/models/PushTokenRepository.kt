/*
 * Suspending read of the current push token, returned as an Either of String or Throwable, the
 * same String type that sendPushToken takes.
 */
package com.garvarex.shared.authentication.models

import com.garvarex.shared.Either

interface PushTokenRepository {
    suspend fun getCurrentToken(): Either<String, Throwable>
}

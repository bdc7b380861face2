/*
 * Fetches the current Firebase messaging token by awaiting Firebase's task, and wraps the result
 * in Either.
 */
package com.garvarex.shared.authentication.adapters.firebase

import com.google.firebase.messaging.FirebaseMessaging
import com.garvarex.shared.Either
import com.garvarex.shared.authentication.models.PushTokenRepository
import javax.inject.Inject
import kotlinx.coroutines.tasks.await

/**
 * Implementation of [PushTokenRepository] using [FirebaseMessaging] API
 */
class FirebasePushTokenRepository @Inject constructor(
    private val firebaseMessaging: FirebaseMessaging
) : PushTokenRepository {
    override suspend fun getCurrentToken(): Either<String, Throwable> {
        return try {
            val token = firebaseMessaging.token.await()
            Either.Ok(token)
        } catch (ex: Throwable) {
            Either.Err(ex)
        }
    }
}

/*
 * Authenticates the launcher and connects the GraphQL client, retrying at two levels. connect
 * passes attemptConnect to the shared retry helper with a 30-second delay. Each attempt enqueues
 * the token-refresh worker, gets a cookie from the auth v2 workflow, and hands it as CookieAuth to
 * connectWithRetries, which runs its own bounded series of connect calls. Any failure inside an
 * attempt becomes an Err, including a bounded series that ends without connecting, so the outer
 * loop reruns the whole auth v2 flow.
 */
package com.garvarex.mdm.launcher.auth

import androidx.work.WorkManager
import com.garvarex.gqlclient.AuthCredentials
import com.garvarex.gqlclient.AuthException
import com.garvarex.gqlclient.CookieAuth
import com.garvarex.gqlclient.GqlClient
import com.garvarex.gqlclient.NetworkException
import com.garvarex.mdm.launcher.Event
import com.garvarex.shared.Either
import com.garvarex.shared.RetryStrategy
import com.garvarex.shared.authentication.enqueueTokenRefreshWorker
import com.garvarex.shared.authentication.interactors.AuthV2WorkflowManager
import com.garvarex.shared.monitoring.Monitoring
import com.garvarex.shared.retryOnFailure
import javax.inject.Inject
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import timber.log.Timber

class GqlAuthRepository
    @Inject
    constructor(
        private val gqlClient: GqlClient,
        private val authV2WorkflowManager: AuthV2WorkflowManager,
        private val workManager: WorkManager,
    ) : AuthRepository {
        override suspend fun connect() {
            // The attempt limit is Int.MAX_VALUE, so the outer retry budget is effectively
            // unbounded.
            retryOnFailure(
                Int.MAX_VALUE,
                authV2RetryDelay,
            ) { attempts ->
                attemptConnect(attempts)
            }
        }

        /**
         * Do one attempt at authenticating and connecting to GraphQL.
         * On failure, this does not do any delay-and-retry, rather the assumption is the caller does it.
         */
        private suspend fun attemptConnect(attempts: Int): Either<Unit, Unit> {
            try {
                emitMonitor(AuthStage.Init)

                // Ensure that we've enqueued the background worker for cookie refresh. We also attempt to authenticate
                // with auth v2 on every connect() attempt.
                workManager.enqueueTokenRefreshWorker()

                // Once you have a cookie, you can pass it to GraphQL for authentication
                val garvarexCookie = authV2WorkflowManager.authenticate().okOrNull()
                // A missing cookie returns Err straight away, so this path records the pending
                // count but neither a success nor a failure count.
                if (garvarexCookie == null) {
                    return Either.unitErr
                }
                // This returns false only after the inner retry series, of up to
                // gqlConnectMaxAttempts connect calls, gives up.
                val success = gqlClient.connectWithRetries(authCredentials = CookieAuth(garvarexCookie))
                Timber.i("AuthV2 complete: $success (attempt $attempts)")
                if (success) {
                    authV2WorkflowManager.emitGraphQLConnectedMetric()
                }

                // if GraphQL connection fails, retry the authV2 flow
                if (!success) {
                    // Throwing sends a failed GraphQL connection into the catch below, so it
                    // shares the failure count and the Err result.
                    throw Exception("Failed to connect. Should retry")
                }

                emitMonitor(AuthStage.Success)
                return Either.Ok(Unit)
            } catch (t: Throwable) {
                Timber.w(t, "Failed to authenticate and start subscription.")
                emitMonitor(AuthStage.Failure)
                return Either.Err(Unit)
            }
        }

        private enum class AuthStage {
            Init,
            Success,
            Failure,
        }

        private fun emitMonitor(authStage: AuthStage) {
            val authStageString =
                when (authStage) {
                    AuthStage.Init -> "pending"
                    AuthStage.Success -> "success"
                    AuthStage.Failure -> "failure"
                }
            // The shared Event is written out in full because the imported Event is the launcher's
            // type, which is used for graphql_auth.
            Monitoring.incr(com.garvarex.shared.Event.auth_system_initialization_v2(authStageString))
        }

        /** Connect to GQL, retrying on failure.
         */
        private suspend fun GqlClient.connectWithRetries(authCredentials: AuthCredentials): Boolean {
            val attempts = gqlConnectMaxAttempts
            val result = retryOnFailure(gqlConnectMaxAttempts, 1.minutes, RetryStrategy.Linear(5.minutes)) { k ->
                try {
                    this.connect(authCredentials)
                    Monitoring.incr(Event.graphql_auth(Monitoring.Result.Success))
                    Either.unitOk
                } catch (e: Exception) {
                    // Every Exception becomes Err and goes back to the retry helper, but only
                    // these two types are logged.
                    if (e is AuthException || e is NetworkException) {
                        // Other exceptions are also retried, but are not logged.
                        Timber.w("GraphQL client failed to connect: attempt $k/${attempts}")
                    }
                    Either.asErr(e)
                }
            }
            return when (result) {
                is Either.Ok -> true
                is Either.Err -> {
                    // t is the exception carried by the final Err. Its class name tags the failure
                    // metric, and a class with no simple name, such as an anonymous one, gives
                    // "null".
                    val t = result.value
                    Timber.e(t, "GraphQL client failed to connect after $attempts attempts")
                    Monitoring.incr(Event.graphql_auth(Monitoring.Result.Failure, t::class.simpleName.toString()))
                    false
                }
            }
        }

        companion object {
            /**
             * This is the inner limit on GraphQL connect calls for each outer attempt. Log lines
             * also show it as the total.
             */
            const val gqlConnectMaxAttempts = 10
            /**
             * The delay passed to the outer retry helper, between full auth v2 attempts.
             */
            val authV2RetryDelay = 30.seconds
        }
    }

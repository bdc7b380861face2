package com.garvarex.shared.authentication.interactors

import com.garvarex.shared.Either
import com.garvarex.shared.Event
import com.garvarex.shared.Time
import com.garvarex.shared.authentication.TokenStore
import com.garvarex.shared.authentication.cookie.CookieProvider
import com.garvarex.shared.authentication.cookie.GarvarexCookie
import com.garvarex.shared.monitoring.Monitoring
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull
import timber.log.Timber

@Singleton
class AuthV2WorkflowManager @Inject constructor(
    private val authWorkflowInitiator: AuthWorkflowInitiator,
    private val tokenStore: TokenStore,
    internal val cookieProvider: CookieProvider,
) {
    companion object {
        val PushNotificationTimeout = 10.minutes
    }

    private var idempotencyKey: String? = null
    private var attempts: Int = 0
    private var workflowAuthCookieReceivedAt: Long? = null

    internal var workflowSentPushTokenAtMs: Long? = null
    internal val authV2Cookie = MutableStateFlow<GarvarexCookie?>(null)

    /**
     * False until a workflow has started, since a null key never equals a String.
     */
    fun validateIdempotencyKey(key: String) = idempotencyKey == key

    // Runs the flow that triggers an auth v2 push notification. When the push notification is received, the metadata
    // needed for the v2 exchange is broadcast via authV2Cookie.
    // Keeps retrying until a cookie is obtained, either from storage or from the notification within the pre-set timeout.
    suspend fun authenticate(
        forceRefresh: Boolean = false
    ): Either<GarvarexCookie, Unit> {
        Timber.d("Running auth v2 authentication workflow (attempt ${attempts + 1})")
        // Counts every call, including retries, and is never reset.
        attempts++

        if (!forceRefresh) {
            val retrievedCookie = tokenStore.readGarvarexCookie().okOrNull()
            if (retrievedCookie != null) {
                Timber.d("Retrieved existing cookie from storage.")
                cookieProvider.set(retrievedCookie)
                return Either.asOk(retrievedCookie)
            }
        }

        // A cookie an earlier run received must not end this run's wait.
        authV2Cookie.value = null
        // generate a new idempotency token for this run
        when (val workflowResult = authWorkflowInitiator()) {
            is Either.Err -> {
                Timber.d("AuthWorkflowInitiator result in failure. Delaying to retry.")
                // retry if we're unsuccessful
                delay(PushNotificationTimeout)
                // Retries pass forceRefresh, which skips the storage check and always starts a new
                // workflow.
                return authenticate(true)
            }

            is Either.Ok -> {
                // Each successful run replaces the key, so only the latest workflow's key passes
                // validateIdempotencyKey.
                idempotencyKey = workflowResult.value

                Timber.d("AuthWorkflowInitiator result in success. Waiting for notification.")

                // wait for the push notification with a timeout, retrying if it doesn't arrive in time
                return withTimeoutOrNull(timeout = PushNotificationTimeout) {
                    // Stamped just before waiting so emitNotificationReceivedMetric measures from
                    // the start of the wait.
                    workflowSentPushTokenAtMs = Time.nowMs()
                    // The flow was reset before this run's workflow started, so only a cookie
                    // delivered since then ends the wait.
                    val newCookie = authV2Cookie.filterNotNull().first()
                    cookieProvider.set(newCookie)
                    Either.asOk(newCookie)
                } ?: authenticate(true)
            }
        }
    }

    fun initialCookieRetrieved(cookie: GarvarexCookie) {
        Timber.d("Cookie retreived after notification. Sending to flow.")
        // Setting a non-null cookie releases any waiting authenticate call.
        authV2Cookie.update { cookie }
        workflowAuthCookieReceivedAt = Time.nowMs()
    }

    fun emitNotificationReceivedMetric() {
        // No metric is emitted unless a notification wait has started.
        workflowSentPushTokenAtMs?.let {
            Monitoring.incr(Event.push_notification_from_feedback(Time.since(it)))
        }
    }

    fun emitGraphQLConnectedMetric() {
        workflowAuthCookieReceivedAt?.let {
            Monitoring.incr(Event.gql_auth_from_push_notification(Time.since(it)))
        }
    }
}

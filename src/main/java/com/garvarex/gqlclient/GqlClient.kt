package com.garvarex.gqlclient

import com.apollographql.apollo3.ApolloClient
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.exception.ApolloException
import com.apollographql.apollo3.exception.ApolloHttpException
import com.apollographql.apollo3.exception.ApolloNetworkException
import com.apollographql.apollo3.network.okHttpClient
import com.garvarex.gqlclient.converters.GqlResultConverter
import com.garvarex.gqlclient.hiltmodules.GqlHttpClient
import com.garvarex.gqlclient.middleware.emitMetrics
import com.garvarex.shared.Const
import com.garvarex.shared.authentication.endpoint.EndpointProvider
import com.garvarex.shared.environment.PackageInfoProvider
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import okhttp3.OkHttpClient
import timber.log.Timber

/**
 * A GraphQL client that manages GraphQL operations and connection management.
 *
 * This class provides functionality for:
 * - Connecting/disconnecting to GraphQL endpoints
 * - Executing queries, subscriptions, and mutations
 * - Managing authentication and connection state
 * - Handling retries and error conditions
 *
 * ## Usage Example:
 * ```kotlin
 * gqlClient.connect(credentials)
 *
 * // Execute a one-time query
 * val result = gqlClient.oneshot(MyQuery())
 *
 * // Subscribe to real-time updates
 * gqlClient.subscribe(MySubscription()).collect { result ->
 *     // Handle updated data
 * }
 *
 * // Execute a mutation
 * val mutationResult = gqlClient.mutate(MyMutation())
 * ```
 *
 * @property auth Authentication management for the GraphQL connection
 * @property apollo The underlying Apollo client instance
 */
@Singleton
class GqlClient @Inject constructor(
    val auth: Auth,
    internal val invalidationClient: InvalidationClient,
    private val endpointProvider: EndpointProvider,
    private val packageInfoProvider: PackageInfoProvider,
    @GqlHttpClient private val httpClient: OkHttpClient,
) {
    /**
     * Assigned only in connect(). Operations reach it only after isConnected is true.
     */
    private lateinit var apollo: ApolloClient
    internal lateinit var principal: String
    var isConnected  = MutableStateFlow(false)

    companion object {
        // Wait applied before retrying an operation when a CSRF token fetch fails.
        val CsrfFetchRetryDelay = 1.minutes
    }
    /**
     * Establishes a connection to the GraphQL endpoint.
     *
     * This method:
     * - Authenticates the client
     * - Creates a new Apollo client instance
     * - Configures authentication and error monitoring
     *
     * @param credentials Authentication credentials for establishing the connection
     * @throws AuthException If authentication fails
     * @throws Exception If connection setup fails
     */
    @Throws(AuthException::class)
    suspend fun connect(credentials: AuthCredentials) {
        try {
            // Set before signIn so the interceptor and CSRF lookups below capture this principal.
            principal = credentials.principal()
            auth.signIn(credentials)

            // A missing GraphQL URL is reported as an AuthException, so callers handle it like an
            // authentication failure.
            val url = endpointProvider.url(Const.URI.GraphQL).okOrNull()
                ?: throw AuthException("Failed to fetch GraphQL URL")

            Timber.v("Creating Apollo client targetting URL: $url")
            apollo = ApolloClient.Builder()
                .serverUrl(url.toString())
                .okHttpClient(httpClient.newBuilder()
                    .addInterceptor(
                        AuthorizationInterceptor(
                            principal = principal,
                            persistence = auth.persistence,
                            alternativeCsrfRetriever = { auth.cachedCsrf[principal].orEmpty() }
                        )
                    )
                    .addInterceptor(
                        GqlInterceptor(packageInfoProvider)
                    )
                    .build()
                )
                .build()

            // isConnected becomes true only after apollo and the invalidation client are ready.
            // That releases operations suspended in validateOperation.
            invalidationClient.connect()
            auth.monitor.onEvent(GqlMonitorEvent.GqlClientSuccess)
            isConnected.update {
                true
            }
        } catch (e: Exception) {
            // Every failure is reported to the monitor and then rethrown, including non-auth
            // exceptions.
            auth.monitor.onEvent(GqlMonitorEvent.GqlClientFailed)
            throw e
        }
    }

    /**
     * Disconnects from the GraphQL endpoint.
     *
     * This method:
     * - Notifies the monitor of disconnection
     * - Shuts down the invalidation client
     * - Updates the connection state
     */
    fun disconnect() {
        auth.monitor.onEvent(GqlMonitorEvent.GqlDisconnect)

        // Setting isConnected to false makes later operations suspend instead of using the old
        // client.
        invalidationClient.shutdown(SocketClose.Disconnect)
        isConnected.update {
            false
        }
    }

    // Suspends until the client is connected, then checks the operation naming convention.
    private suspend fun <D : Operation.Data> validateOperation(operation: Operation<D>): Boolean {
        // Suspends until connect() has finished, so apollo is always initialized before use. After
        // disconnect(), new operations wait here until the next connect.
        isConnected.first { it }
        // Names without the MEM prefix only produce a warning. This function returns true either
        // way.
        if (! operation.name().startsWith(Const.GQL.OperationPrefix)) {
            Timber.w("GraphQL operation `${operation.name()}` name must start with `${Const.GQL.OperationPrefix}`")
        }
        return true
    }

    /**
     * Network failures and 5xx responses are not logged as errors here. All other Apollo failures
     * are logged with Timber.e.
     */
    private fun log(e: ApolloException, message: String) {
        if (e is ApolloNetworkException) {
            // noop
        } else if (e is ApolloHttpException && e.statusCode in 500..599) {
            // noop
        } else {
            Timber.e(e, message)
        }
    }

    /**
     * Executes a one-time GraphQL query.
     *
     * @param query The GraphQL query to execute
     * @param retries Number of retry attempts if the query fails
     * @return GqlResult containing either the query data or an error
     */
    suspend fun <D : Query.Data> oneshot(query: Query<D>, retries: Int = Const.GQL.DefaultRetries): GqlResult<D> {
        val result: GqlResult<D> = try {
            if (!validateOperation(query)) {
                GqlResult.Error("Failed to validate oneshot.")
            } else {
                val converter = GqlResultConverter<D>()
                apollo.query(query)
                    .execute()
                    .let { converter.convertOutbound(it) }
            }
        } catch (e: ApolloException) {
            // With the default of 2 retries a query runs at most 3 times, with 5 s between
            // attempts, so up to 10 s of waiting before GqlOneshotFailed.
            if (retries <= 0) {
                val message = "Failed to run query `${query.name()}`: ${e.message}"
                log(e, message)
                auth.monitor.onEvent(GqlMonitorEvent.GqlOneshotFailed)
                GqlResult.Error(message)
            } else {
                auth.monitor.onEvent(GqlMonitorEvent.GqlRequestRetry)
                delay(Const.GQL.RetryDelayMs)
                return oneshot(query, retries - 1)
            }
        } catch (e: CsrfException) {
            try {
                auth.fetchCsrfToken(principal, false)
            } catch (fetchError: Exception) {
                delay(CsrfFetchRetryDelay)
            }
            return oneshot(query, retries)
        }
        query.emitMetrics(result)
        return result
    }

    /**
     * Subscribes to a GraphQL query for real-time updates.
     *
     * @param query The GraphQL query to subscribe to
     * @param retries Number of retry attempts if subscription fails
     * @param throttle Delay between updates in milliseconds
     * @return Flow of GqlResult containing updates to the queried data
     */
    fun <D : Query.Data> subscribe(query: Query<D>, retries: Int = Const.GQL.DefaultRetries, throttle: Long = Const.GQL.DefaultThrottleMs): Flow<GqlResult<D>> = channelFlow {
        if (!validateOperation(query)) {
            send(GqlResult.Error("Failed to validate subscription."))
            return@channelFlow
        }
        // Kept under its own name because invalidateQuery's parameter shadows retries. The default
        // value and the invalidation callback use this full budget.
        val subscriptionRetries = retries
        val converter = GqlResultConverter<D>()
        var currentId: String? = null

        /**
         * Handles query invalidation and subscription.
         *
         * @param retries Number of retry attempts for this invalidation
         */
        suspend fun invalidateQuery(retries: Int = subscriptionRetries) {
            try {
                val response = apollo.query(query).execute()
                val requestId = response.extensions[Const.Middleware.RequestId] as String
                val token = response.extensions[Const.Middleware.DepSetToken] as String
                val result = converter.convertOutbound(response)
                Timber.v("[ID: $requestId] Subscription to query `${query.name()}` updated (${result::class.simpleName})")
                send(result)
                // Waiting before the invalidation is re-registered means updates are sent at most
                // once per throttle period, 5 s by default.
                if (throttle > 0) {
                    delay(throttle)
                }
                // Each successful fetch registers a new subscription for the returned depSetToken.
                // When it fires, the query is fetched again with a fresh retry budget. currentId
                // always holds the latest registration.
                currentId = invalidationClient.addSubscription(query, token) { invalidateQuery(subscriptionRetries) }
            } catch (e: ApolloException) {
                if (retries <= 0) {
                    val message = "Failed to subscribe to query `${query.name()}`: ${e.message}"
                    log(e, message)
                    auth.monitor.onEvent(GqlMonitorEvent.GqlSubscribeFailed)

                    send(GqlResult.Error(message))
                } else {
                    auth.monitor.onEvent(GqlMonitorEvent.GqlRequestRetry)
                    delay(Const.GQL.RetryDelayMs)
                    invalidateQuery(retries - 1)
                }
            } catch (e: CsrfException) {
                try {
                    auth.fetchCsrfToken(principal, false)
                } catch (fetchError: Exception) {
                    delay(CsrfFetchRetryDelay)
                }
                // Uses the default argument, so the retry count goes back to subscriptionRetries
                // after a CSRF refresh.
                invalidateQuery()
            }
        }

        invalidateQuery()
        // Runs when the collector cancels or the flow closes. It removes only the latest
        // registration.
        awaitClose {
            currentId?.also(invalidationClient::unsubscribe)
            currentId = null
        }
    }.onEach(query::emitMetrics)

    /**
     * Executes a GraphQL mutation.
     *
     * @param mutation The GraphQL mutation to execute
     * @param retries Number of retry attempts if the mutation fails
     * @return GqlResult containing either the mutation result or an error
     */
    suspend fun <D : Mutation.Data> mutate(mutation: Mutation<D>, retries: Int = Const.GQL.DefaultRetries): GqlResult<D> {
        val result: GqlResult<D> = try {
            if (!validateOperation(mutation)) {
                GqlResult.Error("Failed to validate mutation.")
            } else {
                apollo.mutation(mutation).execute().let {
                    val result = GqlResultConverter<D>().convertOutbound(it)
                    val requestId = it.extensions[Const.Middleware.RequestId] as String
                    Timber.v("[ID: $requestId] Mutation `${mutation.name()}` executed (${result::class.simpleName})")
                    result
                }
            }
        } catch (e: ApolloException) {
            if (retries <= 0) {
                val message = "Failed to execute mutation `${mutation.name()}`: ${e.message}"
                log(e, message)
                auth.monitor.onEvent(GqlMonitorEvent.GqlMutateFailed)

                GqlResult.Error(message)
            } else {
                auth.monitor.onEvent(GqlMonitorEvent.GqlRequestRetry)
                delay(Const.GQL.RetryDelayMs)
                return mutate(mutation, retries - 1)
            }
        } catch (e: CsrfException) {
            try {
                auth.fetchCsrfToken(principal, false)
            } catch (fetchError: Exception) {
                delay(CsrfFetchRetryDelay)
            }
            return mutate(mutation, retries)
        }
        mutation.emitMetrics(result)
        return result
    }
}

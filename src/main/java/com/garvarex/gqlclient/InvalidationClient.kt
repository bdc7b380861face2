/*
 * Keeps a single websocket to the invalidation endpoint and tells registered observers when the
 * server reports their computation token invalidated. Callers register a query with
 * addSubscription, which stores it under a counter id and sends a subscribe message. An "update"
 * message for that id runs the observer once and drops the entry. The listener and shutdown share
 * the socket, the shutdown flag and the retry delay: a failure, or any close other than a
 * disconnect, calls shutdown and launches connect again after a backoff, and onOpen then resends
 * every stored subscription. While the socket is open, Handler-posted runnables exchange "echo"
 * pings and shut the socket down when a reply or the next ping is late.
 */
package com.garvarex.gqlclient

import android.os.Handler

import com.apollographql.apollo3.api.Query
import com.garvarex.gqlclient.hiltmodules.InvalidationHttpClient
import com.garvarex.shared.Const
import com.garvarex.shared.Either
import com.garvarex.shared.authentication.endpoint.EndpointProvider

import java.io.EOFException
import java.io.IOException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import javax.inject.Inject
import javax.inject.Singleton
import javax.net.ssl.SSLException

import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import org.json.JSONObject

import timber.log.Timber

@Singleton
class InvalidationClient @Inject constructor(
    private val auth: Auth,
    private val scope: CoroutineScope,
    private val handler: Handler,
    @InvalidationHttpClient private val httpClient: OkHttpClient,
    private val endpointProvider: EndpointProvider,
) {
    /**
     * Current socket; it is null before connect and after shutdown, and subscribe, unsubscribe and
     * sendPing send nothing while it is null.
     */
    private var ws: WebSocket? = null
    /**
     * Set by shutdown and cleared in onOpen; it makes repeated shutdown calls return early and
     * tells onOpen that the stored subscriptions must be sent again.
     */
    var socketShutdown = false
    var socketState = SocketState.Connecting
    /**
     * Set when an echo or update arrives; onFailure then reconnects without waiting, and the flag
     * is reset before every reconnect.
     */
    var socketMessageReceived = false

    // Changed both by socket callbacks and by callers on other threads.
    private val subscriptions = ConcurrentHashMap<String, Subscription>()
    /**
     * Source of subscription ids, issued as the strings 0, 1, 2 and so on; getAndIncrement keeps
     * them distinct across threads.
     */
    private var invalidationId = AtomicInteger(0)
    /**
     * Seconds to wait before the next reconnect when no message has come in; it is doubled after
     * each wait and reset to the initial value on open.
     */
    var socketRetryDelay: Long = SocketOptions.InitialDelaySeconds

    /**
     * Only starts the connection: OkHttp opens the socket in the background and reports through
     * listener, so an Ok result does not mean the socket is open. The result is an error only when
     * no invalidation URL is available.
     */
    suspend fun connect(): Either<Unit, Unit> {
        val invalidationUrl = endpointProvider
            .url(Const.URI.Invalidation)
            .okOrNull()
            ?: return Either.unitErr

        val request = Request.Builder()
            .url(invalidationUrl)
            .addHeader("Origin", "https://cloud.example")
            .build()

        Timber.v("Connecting to websocket at URL: $invalidationUrl")

        // Stored at once, so shutdown can close this socket even before onOpen has run.
        this.ws = httpClient.newWebSocket(request, listener)

        return Either.unitOk
    }

    private val listener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            Timber.d("Invalidation socket connected")
            auth.monitor.onEvent(GqlMonitorEvent.InvalidationConnect)

            // Subscriptions are resent only after a shutdown; on the first open nothing is resent
            // here, because addSubscription has already passed each one to ws.
            if (socketShutdown) {
                // Resubscribe to existing queries
                subscriptions.forEach { (id, subscription) ->
                    subscribe(id, subscription)
                }

                socketShutdown = false
            }

            socketRetryDelay = SocketOptions.InitialDelaySeconds
            socketState = SocketState.Open

            // Starts the ping cycle, which shutdown removes again.
            handler.post(pingTimer)
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            try {
                val json = JSONObject(text)
                when (json.optString("type")) {
                    "error" -> {
                        val id: String = json.optString("id")
                        val message = json.optString("message")
                        Timber.w("[ID: $id] Received error from server: $message")
                        auth.monitor.onEvent(GqlMonitorEvent.InvalidationErrorMessage)
                    }

                    "echo" -> {
                        // On an echo reply, the reply timeout is cancelled and sendPingTimeout is
                        // armed; it shuts the socket down if pingTimer does not send the next ping
                        // within PingTimeoutSeconds.
                        handler.run {
                            removeCallbacks(receivePingTimeout)
                            postDelayed(sendPingTimeout, TimeUnit.SECONDS.toMillis(SocketOptions.PingTimeoutSeconds))
                        }

                        socketMessageReceived = true
                    }

                    "update" -> {
                        // A missing id or missing computation data throws, and the catch then
                        // shuts the socket down.
                        val id = json.getString("id")
                        val jsonArray = json.optJSONArray("message")
                        // The payload may arrive as an array, whose first object is used, or as a
                        // single object.
                        val message = jsonArray?.getJSONObject(0)
                            ?: json.optJSONObject("message")

                        val isInvalidated = message
                            .getJSONObject("computation")
                            .getBoolean("invalidated")

                        // Subscriptions are one-shot: the observer runs on scope rather than on
                        // the socket thread, and the entry is removed, so later updates for that
                        // id are ignored.
                        if (isInvalidated) {
                            subscriptions[id]?.let {
                                scope.launch { it.observer() }
                                subscriptions.remove(id)
                            }
                        }

                        socketMessageReceived = true
                    }

                    else -> {
                        Timber.e("Unknown message type received: $text")
                    }
                }
            } catch (e: Exception) {
                // Any malformed message, including text that is not JSON, closes the socket with
                // ParseMessage instead of being skipped.
                shutdown(SocketClose.ParseMessage)
            }
        }

        // A close that shutdown() started for any reason but a disconnect, once the server has
        // completed it, is followed by the same reconnect as a failure.
        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            if (code != SocketClose.Disconnect.code) onFailure(webSocket, EOFException(reason), null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Timber.v("GraphQL websocket connection closed")
            // SSLException, SocketException, ProtocolException, EOFException and the two earlier
            // types are all IOExceptions, so the IOException branch must stay after them. When
            // this is called from onClosed, shutdown has already run and returns early.
            when (t) {
                is SocketTimeoutException ->
                    shutdown(SocketClose.ConnectionTimeout)

                is UnknownHostException ->
                    shutdown(SocketClose.UnknownHost)

                is SSLException,
                is SocketException,
                -> shutdown(SocketClose.NetworkError)

                is ProtocolException ->
                    shutdown(SocketClose.ServerError)

                is EOFException ->
                    shutdown(SocketClose.ServerDisconnect)

                is IOException ->
                    shutdown(SocketClose.Error)

                else -> {
                    Timber.e(t, "Unexpected websocket failure: $response")
                    shutdown(SocketClose.Error)
                }
            }

            // The reconnect is launched even when shutdown returned early. For example, with a
            // delay of 30 s it waits 30 000 ms and stores 60, or MaximumDelaySeconds if that is
            // lower, for the next attempt.
            scope.launch {
                if (socketMessageReceived) {
                    Timber.v("Received message, trying to reconnect immediately")
                } else {
                    Timber.v("Reconnecting after ${socketRetryDelay}s")

                    // Exponentially backoff connection attempts up to 15 min.
                    delay(socketRetryDelay * 1000)
                    socketRetryDelay = min(socketRetryDelay * 2, SocketOptions.MaximumDelaySeconds)
                }

                socketMessageReceived = false
                auth.monitor.onEvent(GqlMonitorEvent.InvalidationReconnect)
                // The result of connect is ignored, so if no URL is available, no socket is opened
                // and no further callback schedules another attempt.
                connect()
            }
        }
    }

    fun shutdown(socketClose: SocketClose) {
        // Makes shutdown idempotent: onFailure, onClosed, the parse catch and the ping timeouts
        // may all reach it for one broken socket, but only the first call logs, reports and
        // closes.
        if (socketShutdown) return

        Timber.d("Connection shutting down: ${socketClose.name}")

        auth.monitor.onEvent(GqlMonitorEvent.InvalidationDisconnect)
        socketShutdown = true
        // Closes with the reason's code; onClosed skips the reconnect only when that code is
        // SocketClose.Disconnect.
        ws?.close(socketClose.code, null)
        ws = null
        socketState = SocketState.Closed

        // Cancels the whole ping cycle, so no timeout fires against a later socket.
        handler.run {
            removeCallbacks(pingTimer)
            removeCallbacks(sendPingTimeout)
            removeCallbacks(receivePingTimeout)
        }
    }

    /**
     * Subscribe to receive onChange events of a query.
     */
    fun addSubscription(query: Query<*>, token: String, observer: suspend () -> Unit): String {
        // The id is returned for unsubscribe and is matched against the id of incoming update
        // messages.
        val id = invalidationId.getAndIncrement().toString()
        val subscription = Subscription(query, token, observer)
        // Stored before sending, so if ws is null the entry still waits in the map until a later
        // onOpen that follows a shutdown resends it.
        subscriptions[id] = subscription
        subscribe(id, subscription)
        return id
    }

    private fun subscribe(id: String, subscription: Subscription) {
        // The subscribe message carries the subscription's token as the variable of
        // GET_COMPUTATION_TOKEN; incoming updates are looked up by the same id.
        val message = JSONObject(
            mapOf(
                "id" to id,
                "type" to "subscribe",
                "message" to mapOf(
                    "query" to GET_COMPUTATION_TOKEN,
                    "variables" to mapOf("token" to subscription.token),
                ),
            ),
        ).toString()

        if (ws != null) {
            ws!!.send(message)
        } else {
            Timber.w("Failed to subscribe to query `${subscription.query.name()}`: WS is closed")
            auth.monitor.onEvent(GqlMonitorEvent.InvalidationSubscribeFailed)
        }
    }

    fun unsubscribe(id: String) {
        // Unknown ids, and ids whose update has already fired, return quietly, so unsubscribing
        // twice sends nothing.
        if (subscriptions[id] == null) return

        val message = JSONObject(
            mapOf("id" to id, "type" to "unsubscribe"),
        ).toString()

        if (ws != null) {
            ws!!.send(message)
        } else {
            Timber.w("Failed to unsubscribe from query `${subscriptions[id]?.query?.name() ?: "Unknown"}`: WS is closed")
            auth.monitor.onEvent(GqlMonitorEvent.InvalidationUnsubscribeFailed)
        }

        // The entry is removed even when nothing was sent, so the id is not resubscribed after a
        // reconnect.
        subscriptions.remove(id)
    }

    /**
     * Sends one echo per run and reposts itself every PingIntervalSeconds until shutdown removes
     * it.
     */
    val pingTimer = object : Runnable {
        override fun run() {
            sendPing()
            handler.postDelayed(this, TimeUnit.SECONDS.toMillis(SocketOptions.PingIntervalSeconds))
        }
    }

    fun sendPing() {
        // Cancels the send timeout armed by the last echo reply, then arms receivePingTimeout,
        // which the next echo reply removes.
        handler.removeCallbacks(sendPingTimeout)
        ws?.send(JSONObject(mapOf("type" to "echo")).toString())
        handler.postDelayed(receivePingTimeout, TimeUnit.SECONDS.toMillis(SocketOptions.PingTimeoutSeconds))
    }

    /**
     * Fires when PingTimeoutSeconds pass after an echo reply without a new ping being sent.
     */
    val sendPingTimeout = Runnable {
        shutdown(SocketClose.SendPingTimeout)
    }

    /**
     * Fires when no echo reply arrives within PingTimeoutSeconds of a ping.
     */
    val receivePingTimeout = Runnable {
        shutdown(SocketClose.ReceivePingTimeout)
    }
}

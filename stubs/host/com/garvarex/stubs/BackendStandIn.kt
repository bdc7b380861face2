/*
 * Stand-in for the MDM backend (a server that commands other machines), serving on this machine
 * what the app calls: the CSRF and sign-in paths, r/graphql answered from the device record, the
 * invalidation websocket, the organisation's logo, and the keyed-app-state feedback that the
 * enterprise-feedback stand-in posts, which it answers with the sign-in push the real system sends.
 */
package com.garvarex.stubs

import com.garvarex.shared.authentication.endpoint.RegionalAuthEndpointProvider
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Cookie
import okhttp3.Headers
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONObject

class BackendStandIn(val record: DeviceRecord) : AutoCloseable {
    private val server = MockWebServer()
    private val csrfTokens = ConcurrentHashMap.newKeySet<String>()
    private val sessions = ConcurrentHashMap.newKeySet<String>()

    /**
     * Refresh tokens issued and not yet traded, with the device they were issued to.
     */
    private val refreshTokens = ConcurrentHashMap<String, String>()
    private val sockets = ConcurrentHashMap<WebSocket, MutableMap<String, String>>()

    /**
     * Every request, in order, as "METHOD path", and its headers.
     */
    val requests = CopyOnWriteArrayList<String>()
    val requestHeaders = CopyOnWriteArrayList<Headers>()

    /**
     * The body of every r/graphql request and every websocket message received, in order.
     */
    val graphqlBodies = CopyOnWriteArrayList<JSONObject>()
    val socketMessages = CopyOnWriteArrayList<JSONObject>()

    /**
     * The close code of every websocket the app closed.
     */
    val socketCloseCodes = CopyOnWriteArrayList<Int>()

    /**
     * Receives each push the backend sends to the device (played by the test or start harness).
     */
    var onPush: (Map<String, String>) -> Unit = {}

    /**
     * Answers websocket echoes; off, the client's ping timeout shuts the socket.
     */
    @Volatile
    var answerEchoes = true

    /**
     * On, every CSRF token is refused, fresh or not, as by a backend that lost its token store.
     */
    @Volatile
    var rejectCsrfTokens = false

    val url: String get() = server.url("/").toString()

    init {
        record.onChange { invalidateStale() }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                requests += "${request.method} $path"
                requestHeaders += request.headers
                return when (path) {
                    "/r/auth/csrf" -> csrf()
                    "/r/auth/signin_mdm_device" -> signInMdmDevice(JSONObject(request.body.readUtf8()))
                    "/r/auth/signin_driver", "/r/auth/signin_enrolled_device", "/r/auth/signin_remote_support_pin" ->
                        signIn(path.substringAfterLast("/"), request)
                    "/r/graphql" -> graphql(request)
                    "/graphql" -> MockResponse().withWebSocketUpgrade(InvalidationSocket())
                    "/logo.png" -> MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(Logo))
                    "/amapi/feedback" -> feedback(JSONObject(request.body.readUtf8()))
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
    }

    /**
     * Serves on RegionalAuthEndpointProvider.LocalPort, where the app looks with useLocalhost set.
     */
    fun start(port: Int = RegionalAuthEndpointProvider.LocalPort): BackendStandIn = apply {
        server.start(InetAddress.getByName("localhost"), port)
        System.setProperty("enterprise.feedback.url", server.url("/amapi/feedback").toString())
    }

    /**
     * Makes every CSRF token issued so far stale, as the backend does when it rotates them.
     */
    fun expireCsrfTokens() = csrfTokens.clear()

    /**
     * Issues a refresh token for this device, as enrolment does.
     */
    fun issueRefreshToken(): String = UUID.randomUUID().toString().also {
        refreshTokens[it] = record.snapshot().device().getString("id")
    }

    override fun close() {
        sockets.keys.forEach { it.close(1001, null) }
        server.shutdown()
    }

    private fun JSONObject.device(): JSONObject = getJSONObject("data").getJSONObject("currentMdmDevice")

    private fun csrf(): MockResponse {
        val token = UUID.randomUUID().toString().also { csrfTokens += it }
        return json(JSONObject().put("csrf_token", token))
    }

    private fun newSession(response: MockResponse): MockResponse {
        val session = UUID.randomUUID().toString().also { sessions += it }
        val cookie = Cookie.Builder().name(SessionCookie).value(session).domain("localhost").path("/")
            .expiresAt(System.currentTimeMillis() + SessionLifetimeMs).build()
        return response.addHeader("Set-Cookie", cookie.toString())
    }

    private fun signInMdmDevice(body: JSONObject): MockResponse {
        val deviceId = refreshTokens.remove(body.optString("auth_token"))
        if (deviceId == null || deviceId != body.optString("mdm_device_id") ||
            body.optLong("org_id") != record.snapshot().device().getLong("orgId")
        ) {
            return MockResponse().setResponseCode(401).setBody("unauthorized")
        }
        return newSession(json(JSONObject().put("cell", "local").put("refresh_token", issueRefreshToken())))
    }

    private fun signIn(kind: String, request: RecordedRequest): MockResponse {
        if (rejectCsrfTokens || request.getHeader("X-Csrf-Token") !in csrfTokens) return MockResponse().setResponseCode(401).setBody("csrf")
        val body = JSONObject(request.body.readUtf8())
        val snapshot = record.snapshot()
        val credentials = snapshot.getJSONObject("credentials")
        val accepted = when (kind) {
            "signin_driver" -> credentials.getJSONObject("driver").let {
                it.getString("fleetId") == body.optString("login_domain") &&
                    it.getString("username") == body.optString("username") &&
                    it.getString("password") == body.optString("password")
            }
            "signin_enrolled_device" -> credentials.getString("enrolledDeviceAuthId") == body.optString("auth_id")
            else -> credentials.getInt("remoteSupportPin") == body.optInt("pin") &&
                snapshot.device().getString("id") == body.optString("emm_device_id")
        }
        if (!accepted) return json(JSONObject().put("error", "unauthorized")).setResponseCode(401)
        return newSession(json(JSONObject().put("graphql_hostname", snapshot.getString("graphqlHostname"))))
    }

    private fun graphql(request: RecordedRequest): MockResponse {
        val session = request.getHeader("Cookie").orEmpty().split(";").map { it.trim() }
            .firstOrNull { it.startsWith("$SessionCookie=") }?.substringAfter("=")
        if (session == null || session !in sessions) return MockResponse().setResponseCode(401).setBody("unauthorized")
        if (request.getHeader("X-Csrf-Token") !in csrfTokens) return MockResponse().setResponseCode(401).setBody("csrf")

        val body = JSONObject(request.body.readUtf8()).also { graphqlBodies += it }
        val selection = GraphQlSelection(body.getString("query"), body.optJSONObject("variables") ?: JSONObject())
        val operation = Regex("""^\s*(?:query|mutation)\s+(\w+)""").find(body.getString("query"))?.groupValues?.get(1)
        val snapshot = record.snapshot()
        val error = snapshot.optJSONObject("errors")?.optString(operation.orEmpty()).orEmpty()
        val output: Any = when {
            error.isNotEmpty() -> JSONObject.NULL
            selection.isMutation -> {
                var answer = JSONObject()
                record.update { answer = selection.execute(getJSONObject("data")) }
                answer
            }
            else -> selection.execute(snapshot.getJSONObject("data"))
        }
        val metadata = JSONObject().put("requestId", UUID.randomUUID().toString()).put("depSetToken", depSetToken())
        return json(JSONObject().put("output", output).put("metadata", metadata).put("error", error))
    }

    /**
     * Answers the push-token feedback the way the real system does: a push to the device with a
     * refresh token issued for it.
     */
    private fun feedback(body: JSONObject): MockResponse {
        val states = body.getJSONArray("states")
        val values = (0 until states.length()).map { states.getJSONObject(it) }.associate { it.getString("key") to it.optString("message") }
        if (values["pushToken"].isNullOrEmpty()) return MockResponse().setResponseCode(400)
        val snapshot = record.snapshot()
        val device = snapshot.device()
        val push = mutableMapOf(
            "token" to issueRefreshToken(),
            "orgId" to device.getLong("orgId").toString(),
            "deviceId" to device.getString("id"),
            "tokenIssuedTimestamp" to System.currentTimeMillis().toString(),
            "graphql_hostname" to snapshot.getString("graphqlHostname"),
        )
        values["idempotencyKey"]?.let { push["idempotency_key"] = it }
        onPush(push)
        return MockResponse().setResponseCode(204)
    }

    /**
     * The token of the record's current version; answers depend on it.
     */
    fun depSetToken() = "record-v${record.version}"

    private fun invalidateStale() {
        val current = depSetToken()
        sockets.forEach { (socket, subscriptions) ->
            subscriptions.entries.removeIf { (id, token) ->
                (token != current).also { stale -> if (stale) socket.send(update(id)) }
            }
        }
    }

    private fun update(id: String) =
        JSONObject().put("id", id).put("type", "update")
            .put("message", JSONObject().put("computation", JSONObject().put("invalidated", true))).toString()

    private inner class InvalidationSocket : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            sockets[webSocket] = ConcurrentHashMap()
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = JSONObject(text).also { socketMessages += it }
            val subscriptions = sockets[webSocket] ?: return
            when (message.getString("type")) {
                "echo" -> if (answerEchoes) webSocket.send(JSONObject().put("type", "echo").toString())
                "unsubscribe" -> subscriptions.remove(message.getString("id"))
                "subscribe" -> {
                    val id = message.getString("id")
                    val token = message.getJSONObject("message").getJSONObject("variables").getString("token")
                    if (token == depSetToken()) subscriptions[id] = token else webSocket.send(update(id))
                }
                else -> webSocket.send(JSONObject().put("type", "error").put("id", message.optString("id")).put("message", "unknown type").toString())
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            socketCloseCodes += code
            webSocket.close(code, null)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            sockets.remove(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            sockets.remove(webSocket)
        }
    }

    private fun json(body: JSONObject) = MockResponse().setHeader("Content-Type", "application/json").setBody(body.toString())

    companion object {
        const val SessionCookie = "session"
        const val SessionLifetimeMs = 30L * 24 * 60 * 60 * 1000

        /**
         * The organisation's logo: a small solid PNG.
         */
        val Logo: ByteArray by lazy { SolidPng.bytes(64, 32, 0x2E7D32) }
    }
}

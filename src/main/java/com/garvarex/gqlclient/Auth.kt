/*
 * Signs a client in against the authentication endpoints and keeps a CSRF token for each
 * principal, both in memory and in persistent storage. signIn chooses an endpoint and JSON payload
 * from the credential type and posts them with the stored token. On success it points the host
 * provider at the GraphQL hostname from the response, then refreshes the token through
 * fetchCsrfToken. The private get and post helpers resolve paths through the endpoint provider and
 * add a Host header taken from the resolved URL. Outcomes are reported to the injected monitor,
 * and DefaultGqlMonitor maps those events to log lines.
 */
package com.garvarex.gqlclient

import com.garvarex.gqlclient.hiltmodules.GqlHttpClient
import com.garvarex.securepersistence.Persistence
import com.garvarex.shared.Const
import com.garvarex.shared.authentication.endpoint.EndpointProvider
import com.garvarex.shared.authentication.endpoint.HostProvider
import com.garvarex.shared.isNetworkException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import ru.gildor.coroutines.okhttp.await
import timber.log.Timber

@Singleton
class Auth @Inject constructor(
    val persistence: Persistence,
    private val hostProvider: HostProvider,
    private val endpointProvider: EndpointProvider,
    val monitor: GqlMonitor,
    @GqlHttpClient private val httpClient: OkHttpClient,
) {
    /**
     * Latest CSRF token for each principal. It is written by fetchCsrfToken and at the start of
     * every signIn, and matches the value persisted under that principal's key.
     */
    var cachedCsrf: MutableMap<String, String> = mutableMapOf()

    private suspend fun get(path: String, headers: Map<String, String>): Response {
        // A path that cannot be resolved becomes a NetworkException before any request is built.
        val url = endpointProvider.url(path).okOrNull()
            ?: throw NetworkException("Failed to get URL for path: ${path}")
        val request = Request.Builder()
            .url(url)
            .apply {
                headers.forEach {
                    addHeader(it.key, it.value)
                }
            }
            .addHeader(Const.Header.Host, url.host)
            .build()

        // Suspends until the call completes. Non-2xx status codes are returned as responses, not
        // thrown, so callers must check the code themselves.
        return httpClient.newCall(request).await()
    }

    private suspend fun post(
        path: String,
        payload: Map<String, Any>,
        headers: Map<String, String>
    ): Response {
        // The map is serialized as a single JSON object, and its character length is sent as
        // Content-Length below.
        val jsonPayload = JSONObject(payload).toString()
        val request = Request.Builder()
            .method("POST", jsonPayload.toRequestBody(Const.Header.JsonContent.toMediaType()))
            .apply {
                // Resolved inside apply so that the same URL feeds both the request and its Host
                // header.
                val url = endpointProvider.url(path).okOrNull()
                    ?: throw NetworkException("Failed to get URL for path: ${path}")

                url(url)
                headers.forEach {
                    addHeader(it.key, it.value)
                }
                addHeader(Const.Header.Host, url.host)
                addHeader("Content-Length", jsonPayload.length.toString())
            }
            .build()

        return httpClient.newCall(request).await()
    }

    /**
     * When cached is true, a persisted token for the principal is copied into cachedCsrf and no
     * request is made. When it is false, the token is read from the csrf_token field of the
     * response JSON, then stored both in memory and in persistence.
     */
    suspend fun fetchCsrfToken(principal: String, cached: Boolean = true) {
        if (cached) {
            persistence.get(Const.Persistence.csrfKey(principal), null)?.let {
                cachedCsrf[principal] = it
                Timber.v("Using a CSRF token from the cache for principal `$principal`")
                return
            }
        }
        Timber.v("Fetching a CSRF token from the network for principal `$principal`")
        try {
            val token = get(Const.URI.Csrf, mapOf())
                .body?.string()?.let {
                    JSONObject(it).getString("csrf_token")
                }
                ?: throw CsrfException("No CSRF token provided in response")
            cachedCsrf[principal] = token
            persistence.set(Const.Persistence.csrfKey(principal), token)
        } catch (e: Exception) {
            monitor.onEvent(GqlMonitorEvent.FetchCsrfTokenFailed)
            if (e.isNetworkException) {
                throw NetworkException("Failed to fetch CSRF token")
            }
            Timber.e(e,"Failed to fetch CSRF token for principal `$principal`")
            throw CsrfException("Failed to fetch CSRF token: $e")
        }
    }

    suspend fun signIn(credentials: AuthCredentials, csrfRetries: Int = 1) {
        // When the CSRF token is rejected, a new token is fetched and the sign-in is retried, up to
        // csrfRetries times; a token rejected after that fails the sign-in.
        val principal = credentials.principal()
        Timber.d("Signing in using credentials: $principal")
        try {
            // Credentials that match none of the three cases below keep an empty path and an empty
            // payload.
            var path = ""
            var payload = mapOf<String, Any>()
            when (credentials) {
                is RemoteSupportPinAuth -> {
                    path = Const.URI.AuthRemoteSupportPin
                    payload = mapOf(
                        "pin" to credentials.pin,
                        "emm_device_id" to credentials.mdmDeviceId,
                        "driver_id" to credentials.driverId,
                    )
                }
                is EmmDeviceAuth -> {
                    path = Const.URI.AuthEmmDevice
                    payload = mapOf(
                        "auth_id" to credentials.authId
                    )
                }
                is DriverAuth -> {
                    path = Const.URI.AuthDriver
                    payload = mapOf(
                        "login_domain" to credentials.fleetId,
                        "username" to credentials.username,
                        "password" to credentials.password,
                    )
                }
                else -> { }
            }

            // Use the cached CSRF token, or an empty one if none is stored
            var csrfToken = persistence.get(Const.Persistence.csrfKey(principal), null) ?: ""
            // Recorded before the request so that cachedCsrf matches the token actually sent, even
            // when that token is empty.
            cachedCsrf[principal] = csrfToken
            // For cookie auth no sign-in request is sent; only a fresh CSRF token is fetched.
            if (credentials !is CookieAuth) {
                // Only unknown-host, refused-connection and timeout errors map to
                // NetworkException. Any other exception thrown while posting becomes an
                // AuthException.
                val response = try {
                    post(
                        path,
                        payload,
                        mapOf(
                            "Content-Type" to Const.Header.JsonContent,
                            Const.Header.CsrfToken to csrfToken,
                        )
                    )
                } catch (e: Exception) {
                    if (e is UnknownHostException || e is ConnectException || e is SocketTimeoutException) {
                        throw NetworkException("Failed to authenticate")
                    }
                    throw AuthException("Failed to sign in as $principal: $e")
                }

                response.body?.string()?.let {
                    // Only a 401 whose trimmed body is exactly "csrf" counts as a token rejection.
                    // Any other failure status fails the sign-in; a success body is parsed as JSON.
                    if (response.code == 401 && it.trim() == "csrf") {
                        // With the default csrfRetries of 1, a first rejection throws
                        // CsrfException. The handler below turns that into a fresh token and a new
                        // call with 0, so a second rejection reaches this check and fails with
                        // AuthException.
                        if (csrfRetries <= 0) throw AuthException("Csrf token invalid or expired, no retries left")
                        throw CsrfException("Csrf token invalid or expired, fetch a new token")
                    }
                    if (!response.isSuccessful) {
                        throw AuthException("Received invalid response code: ${response.code}: $it")
                    }
                    val json = try {
                        JSONObject(it)
                    } catch (_: JSONException) {
                        throw AuthException("Response not encoded as JSON: ${it}")
                    }
                    // The host is updated only for a successful response whose body parses as
                    // JSON.
                    val graphqlHostname = json.getString("graphql_hostname")
                    Timber.v("Updating host: $graphqlHostname")
                    hostProvider.set(graphqlHostname)
                } ?: run {
                    // When there is no body, only status 200 counts as success, and the host is
                    // left unchanged.
                    when (response.code) {
                        200 -> {}
                        else -> { throw AuthException("Received invalid response code: ${response.code}")}
                    }
                }
            }
            // Runs on every successful path, CookieAuth included, so a completed sign-in ends with
            // a token fetched from the network rather than from the cache.
            fetchCsrfToken(principal, false)
            monitor.onEvent(GqlMonitorEvent.SignInSuccess)
        } catch (e: CsrfException) {
            // This fetch sits outside the try, so a failure here goes to the caller instead of
            // re-entering this handler. The recursive call carries one fewer retry.
            fetchCsrfToken(principal, false)
            signIn(credentials, csrfRetries - 1)
        } catch (e: AuthException) {
            val message = e.message
            // An exception whose message contains this NotFound text is rethrown without logging
            // or a SignInFailed event. Because the non-success branch embeds the response body in
            // the message, the text can come from the server's error body.
            if (message == null || !message.contains("rpc error: code = NotFound desc = record with auth id")) {
                Timber.e("Failed to sign in: ${e.message}")
                monitor.onEvent(GqlMonitorEvent.SignInFailed)
            }
            throw e
        }
    }
}

/**
 * Default monitor that turns each event into a log call at a level chosen for that event. CSRF
 * fetch failures produce nothing, and unlisted events fall through to verbose logging.
 */
val DefaultGqlMonitor = object : GqlMonitor {
    override fun onEvent(event: GqlMonitorEvent) {
        when (event) {
            GqlMonitorEvent.FetchCsrfTokenFailed,
            -> Unit // intentionally blank
            GqlMonitorEvent.SignInSuccess,
            -> Timber.d("GraphQL client authenticated")
            GqlMonitorEvent.GqlClientSuccess,
            -> Timber.i("GraphQL client connected")
            GqlMonitorEvent.GqlDisconnect,
            -> Timber.i("GraphQL client disconnected")
            else -> Timber.v("GqlMonitorEvent: $event")
        }
    }
}

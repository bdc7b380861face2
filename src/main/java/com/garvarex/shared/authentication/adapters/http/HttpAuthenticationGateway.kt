/*
 * Implements AuthenticationGateway.refreshTokens as a single HTTP POST. It resolves the sign-in
 * URL from EndpointProvider and serializes a SigninMdmDeviceRequest carrying the org, device,
 * refresh token and app build. It posts that with the injected OkHttpClient and then decodes the
 * new refresh token from the JSON body. The session cookie is parsed from the response headers
 * rather than the body. Every step runs inside the try, so a missing URL, an unsuccessful status,
 * a decode error or a missing cookie all end in the catch.
 */
package com.garvarex.shared.authentication.adapters.http

import com.garvarex.shared.Const
import com.garvarex.shared.Either
import com.garvarex.shared.authentication.adapters.http.converters.CookieConverter
import com.garvarex.shared.authentication.adapters.http.models.SigninMdmDeviceRequest
import com.garvarex.shared.authentication.adapters.http.models.SigninMdmDeviceResponse
import com.garvarex.shared.authentication.endpoint.EndpointProvider
import com.garvarex.shared.authentication.entities.AuthResponse
import com.garvarex.shared.authentication.entities.RefreshToken
import com.garvarex.shared.authentication.models.AuthenticationGateway
import com.garvarex.shared.environment.PackageInfoProvider
import com.garvarex.shared.hiltmodules.AuthV2HttpClient
import javax.inject.Inject
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import ru.gildor.coroutines.okhttp.await
import timber.log.Timber

/**
 * Signs the device in with its refresh token (Const.URI.AuthMdmDevice). The session cookie the
 * response sets goes into the CookieJar and comes back in the AuthResponse with the new refresh
 * token. Any failure is Err(Unit).
 */
class HttpAuthenticationGateway @Inject constructor(
    private val packageInfoProvider: PackageInfoProvider,
    private val endpointProvider: EndpointProvider,
    @AuthV2HttpClient private val httpClient: OkHttpClient,
    private val cookie: CookieJar,
) : AuthenticationGateway {
    /**
     * ignoreUnknownKeys lets the response carry fields that SigninMdmDeviceResponse does not
     * declare without failing the decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    override suspend fun refreshTokens(
        orgId: Long,
        mdmDeviceId: String,
        refreshToken: RefreshToken,
    ): Either<AuthResponse, Unit> = try {
        // The elvis turns a missing URL into an exception, so the catch logs it and returns Err
        // like any other failure.
        val url = endpointProvider.url(Const.URI.AuthMdmDevice).okOrNull()
            ?: throw IllegalStateException("No URL for ${Const.URI.AuthMdmDevice}")
        val payload = json.encodeToString(
            SigninMdmDeviceRequest(
                orgId = orgId,
                mdmDeviceId = mdmDeviceId,
                authToken = refreshToken.content,
                appName = packageInfoProvider.packageName,
                appVersion = packageInfoProvider.versionName,
            ),
        )
        val request = Request.Builder()
            .url(url)
            .post(payload.toRequestBody(Const.Header.JsonContent.toMediaType()))
            .build()
        // use closes the response, and its body with it, whether the block returns or throws.
        httpClient.newCall(request).await().use { response ->
            if (!response.isSuccessful) throw IllegalStateException("Sign-in answered ${response.code}")
            val body = json.decodeFromString<SigninMdmDeviceResponse>(response.body!!.string())
            // parseAll reads every Set-Cookie header and matches each one against url. With no
            // such header the list is empty.
            val cookies = Cookie.parseAll(url, response.headers)
            cookie.saveFromResponse(url, cookies)
            // All parsed cookies have been saved to the jar, but only the first is taken as the
            // session cookie. An empty list throws here, after the save.
            val sessionCookie = cookies.firstOrNull() ?: throw IllegalStateException("No session cookie")
            Either.Ok(AuthResponse(RefreshToken(body.refreshToken), CookieConverter.convertInbound(sessionCookie)))
        }
    } catch (e: Throwable) {
        Timber.w(e, "Failed to refresh tokens")
        Either.Err(Unit)
    }
}

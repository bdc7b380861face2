/*
 * Holds one authentication cookie in memory and acts as OkHttp's cookie jar. Cookies from set()
 * and from responses both pass through updateCache, and every request, whatever its URL, receives
 * the cookie held there.
 */
package com.garvarex.shared.authentication.cookie

import com.garvarex.shared.Either
import com.garvarex.shared.authentication.adapters.http.converters.CookieConverter
import javax.inject.Inject
import javax.inject.Singleton
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

@Singleton
class InMemoryCookieProvider @Inject constructor() : CookieProvider, CookieJar {
    private var cachedCookie: Cookie? = null

    // Keeps whichever cookie expires last. Responses and set() calls on several threads arrive
    // here.
    @Synchronized
    private fun updateCache(cookie: Cookie) {
        val currentTime = cachedCookie?.expiresAt ?: 0L

        // An empty cache counts as expiry 0, and a tie replaces the cached cookie; for example,
        // cached 5000 and incoming 4000 keeps the cached one.
        if (cookie.expiresAt >= currentTime) {
            cachedCookie = cookie
        }
    }

    override fun set(cookie: GarvarexCookie): Either<Unit, Unit> =
        try {
            val outbound = CookieConverter.convertOutbound(cookie)
            updateCache(outbound)
            Either.Ok(Unit)
        } catch (e: Throwable) {
            Either.Err(Unit)
        }

    override fun loadForRequest(url: HttpUrl): List<Cookie> =
        cachedCookie?.let(::listOf).orEmpty()

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        // Only a response's first cookie is considered, and the others are ignored.
        cookies.firstOrNull()?.let(::updateCache)
    }
}

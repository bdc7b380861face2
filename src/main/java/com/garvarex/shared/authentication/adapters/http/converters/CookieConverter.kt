/*
 * Maps cookies field by field, in both directions, between the app's own cookie model and OkHttp's
 * Cookie.
 */
package com.garvarex.shared.authentication.adapters.http.converters

import com.garvarex.shared.Converter
import com.garvarex.shared.authentication.cookie.GarvarexCookie
import okhttp3.Cookie

/**
 * Converts between [GarvarexCookie] and [Cookie]
 */
object CookieConverter : Converter<GarvarexCookie, Cookie> {
    override fun convertOutbound(innerType: GarvarexCookie): Cookie {
        // Name, path and domain are set only when non-null, while value and expiry are always
        // copied. OkHttp's build requires a name and a domain, so a cookie missing either fails
        // here.
        return Cookie.Builder()
            .apply { innerType.name?.let(::name) }
            .value(innerType.value)
            .apply { innerType.path?.let(::path) }
            .apply { innerType.domain?.let(::domain) }
            .expiresAt(innerType.expiresAtMs)
            .build()
    }

    /**
     * Inbound mapping copies all five fields directly, with no defaults.
     */
    override fun convertInbound(outerType: Cookie): GarvarexCookie {
        return GarvarexCookie(
            name = outerType.name,
            value = outerType.value,
            path = outerType.path,
            domain = outerType.domain,
            expiresAtMs = outerType.expiresAt,
        )
    }
}

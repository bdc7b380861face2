/*
 * JSON shape of a cookie. Each property, nullable ones included, has no default, so it must be
 * present when decoding.
 */
package com.garvarex.shared.authentication.cookie.converters

import kotlinx.serialization.Serializable

@Serializable
internal data class SerializedCookieFields(
    val name: String?,
    val value: String,
    val path: String?,
    val domain: String?,
    val expiresAt: Long
)

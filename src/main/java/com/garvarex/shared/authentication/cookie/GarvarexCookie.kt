/*
 * Plain cookie value that is handed to CookieProvider and serialized to JSON.
 */
package com.garvarex.shared.authentication.cookie

data class GarvarexCookie(
    var name: String? = null,
    val value: String,
    val path: String? = null,
    val domain: String? = null,
    val expiresAtMs: Long
)

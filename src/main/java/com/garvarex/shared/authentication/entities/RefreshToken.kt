package com.garvarex.shared.authentication.entities

/**
 * The long-lived token the backend issues; it is traded for a session cookie.
 */
data class RefreshToken(
    val content: String,
)

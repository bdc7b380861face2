/*
 * Pairs a refresh token with a GarvarexCookie as one immutable value.
 */
package com.garvarex.shared.authentication.entities

import com.garvarex.shared.authentication.cookie.GarvarexCookie

data class AuthResponse(
    val refreshToken: RefreshToken,
    val cookie: GarvarexCookie
)

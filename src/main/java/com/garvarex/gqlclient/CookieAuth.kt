/*
 * Credentials variant wrapping a cookie payload; its principal() yields "CookieAuth".
 */
package com.garvarex.gqlclient

import com.garvarex.shared.authentication.cookie.GarvarexCookie

data class CookieAuth(val cookiePayload: GarvarexCookie) : AuthCredentials()

/*
 * Deserialized response body holding a `cell` string and a refresh token read from JSON
 * `refresh_token`.
 */
package com.garvarex.shared.authentication.adapters.http.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class SigninMdmDeviceResponse(
    val cell: String,
    @SerialName("refresh_token")
    val refreshToken: String,
)

/*
 * Bundles a refresh token with device info, hostname, and an optional issue time in milliseconds
 * and idempotency key.
 */
package com.garvarex.shared.authentication

import com.garvarex.shared.authentication.entities.DeviceInfo
import com.garvarex.shared.authentication.entities.RefreshToken

data class PayloadContent(
    val refreshToken: RefreshToken,
    val deviceInfo: DeviceInfo,
    val tokenIssuedMs: Long?,
    val hostname: String,
    val idempotencyKey: String?,
)

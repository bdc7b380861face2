/*
 * Declares one suspending refresh call for a device, taking an org id, a device id and a
 * RefreshToken, and returning an Either of AuthResponse or Unit.
 */
package com.garvarex.shared.authentication.models

import com.garvarex.shared.Either
import com.garvarex.shared.authentication.entities.AuthResponse
import com.garvarex.shared.authentication.entities.RefreshToken

interface AuthenticationGateway {
    suspend fun refreshTokens(
        orgId: Long, mdmDeviceId: String, refreshToken: RefreshToken
    ): Either<AuthResponse, Unit>
}

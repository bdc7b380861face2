/*
 * Abstracts storage of the refresh token, cookie, device info and refresh-attempt count. Every
 * suspend call returns Either with Unit on the error side, so failures carry no detail.
 */
package com.garvarex.shared.authentication

import com.garvarex.shared.Either
import com.garvarex.shared.authentication.cookie.GarvarexCookie
import com.garvarex.shared.authentication.entities.DeviceInfo
import com.garvarex.shared.authentication.entities.RefreshToken

interface TokenStore {
    suspend fun readRefreshToken(): Either<RefreshToken, Unit>
    suspend fun readGarvarexCookie(): Either<GarvarexCookie, Unit>

    suspend fun readDeviceInfo(): Either<DeviceInfo, Unit>
    suspend fun writeDeviceInfo(deviceInfo: DeviceInfo): Either<Unit, Unit>

    suspend fun readRefreshAttempts(): Either<Int, Unit>
    suspend fun writeRefreshAttempts(attempts: Int): Either<Unit, Unit>

    /**
     * Unlike the other members, this is not suspending and reports its outcome as a plain Boolean.
     */
    fun clearAuthStorage(): Boolean

    suspend fun writeTokens(
        token: RefreshToken,
        cookie: GarvarexCookie
    ): Either<Unit, Unit>
}

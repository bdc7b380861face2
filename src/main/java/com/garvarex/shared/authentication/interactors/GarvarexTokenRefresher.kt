/*
 * Two entry points feed one private refresh. The push path first stores the device info it is
 * given. The periodic path reads the cookie, device info and refresh token from TokenStore.
 * refresh() calls the gateway. On failure it counts the attempt in the store and in Monitoring. On
 * success it writes both tokens, resets the count and then publishes the cookie to CookieProvider.
 * Every result other than a new cookie is an Err naming a RefreshFailure.
 */
package com.garvarex.shared.authentication.interactors

import com.garvarex.shared.Const
import com.garvarex.shared.Either
import com.garvarex.shared.Event
import com.garvarex.shared.Time
import com.garvarex.shared.authentication.TokenStore
import com.garvarex.shared.authentication.cookie.CookieProvider
import com.garvarex.shared.authentication.cookie.GarvarexCookie
import com.garvarex.shared.authentication.entities.DeviceInfo
import com.garvarex.shared.authentication.entities.RefreshToken
import com.garvarex.shared.authentication.models.AuthenticationGateway
import com.garvarex.shared.monitoring.Monitoring
import javax.inject.Inject
import timber.log.Timber

/**
 * Trades a refresh token for a new session cookie, stores both and hands the cookie to the
 * CookieProvider.
 */
class GarvarexTokenRefresher @Inject constructor(
    private val tokenStore: TokenStore,
    private val authenticationGateway: AuthenticationGateway,
    private val cookieProvider: CookieProvider,
) {
    /**
     * CurrentCookieNotNearExpiration marks a skipped refresh, not a failed one. The other four
     * name the step that stopped it.
     */
    enum class RefreshFailure {
        CurrentCookieNotNearExpiration,
        MissingDeviceInfo,
        MissingRefreshToken,
        GatewayFailure,
        StorageFailure,
    }

    /**
     * The push path: a token just issued for this device, whose info is stored for later
     * refreshes.
     */
    suspend operator fun invoke(
        refreshToken: RefreshToken,
        deviceInfo: DeviceInfo,
    ): Either<GarvarexCookie, RefreshFailure> {
        // If the device info cannot be written, nothing is sent to the gateway.
        if (tokenStore.writeDeviceInfo(deviceInfo).isErr) {
            return Either.Err(RefreshFailure.StorageFailure)
        }
        return refresh(refreshToken, deviceInfo)
    }

    /**
     * The periodic path: the stored token and device info. Unless ignoreDebouncer is set, a stored
     * cookie further than Const.CookieRefresh.Buffer from expiry is kept.
     */
    suspend operator fun invoke(ignoreDebouncer: Boolean = false): Either<GarvarexCookie, RefreshFailure> {
        if (!ignoreDebouncer) {
            val cookie = tokenStore.readGarvarexCookie().okOrNull()
            // Say Buffer is 10 minutes. A cookie expiring in 30 minutes returns
            // Err(CurrentCookieNotNearExpiration), while one expiring in 10 minutes or less goes
            // on to refresh. A cookie that is absent or unreadable also goes on.
            if (cookie != null && cookie.expiresAtMs - Time.nowMs() > Const.CookieRefresh.Buffer.inWholeMilliseconds) {
                return Either.Err(RefreshFailure.CurrentCookieNotNearExpiration)
            }
        }
        // A failed read is treated like an absent value: okOrNull gives null and the elvis returns
        // the matching failure.
        val deviceInfo = tokenStore.readDeviceInfo().okOrNull()
            ?: return Either.Err(RefreshFailure.MissingDeviceInfo)
        val refreshToken = tokenStore.readRefreshToken().okOrNull()
            ?: return Either.Err(RefreshFailure.MissingRefreshToken)
        return refresh(refreshToken, deviceInfo)
    }

    private suspend fun refresh(
        refreshToken: RefreshToken,
        deviceInfo: DeviceInfo,
    ): Either<GarvarexCookie, RefreshFailure> {
        val response = authenticationGateway
            .refreshTokens(deviceInfo.orgId, deviceInfo.deviceId, refreshToken)
            .okOrNull()
        if (response == null) {
            // An unreadable count is taken as 0, so the first failure stores 1, the next 2, and so
            // on. The result of the write is not checked.
            val attempts = (tokenStore.readRefreshAttempts().okOrNull() ?: 0) + 1
            tokenStore.writeRefreshAttempts(attempts)
            Timber.w("Token refresh failed (attempt $attempts)")
            Monitoring.incr(Event.token_refresh_failure_attempts(attempts))
            return Either.Err(RefreshFailure.GatewayFailure)
        }
        // If storing fails after the gateway succeeded, the attempt count is not reset and
        // CookieProvider keeps its previous cookie.
        if (tokenStore.writeTokens(response.refreshToken, response.cookie).isErr) {
            return Either.Err(RefreshFailure.StorageFailure)
        }
        // The count returns to 0 only after both tokens are stored, and the cookie reaches
        // CookieProvider only after that, so the provider never holds a cookie the store did not
        // accept.
        tokenStore.writeRefreshAttempts(0)
        cookieProvider.set(response.cookie)
        return Either.Ok(response.cookie)
    }
}

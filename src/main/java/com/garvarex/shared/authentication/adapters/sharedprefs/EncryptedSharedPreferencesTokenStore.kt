/*
 * Persists authentication state as strings in one encrypted preferences file under fixed keys:
 * refresh token, serialized cookie, org and device identifiers, and a refresh-attempt counter.
 * Every read returns Either.Ok with the parsed value, or Either.Err(Unit) when the key is absent,
 * the value cannot be parsed, or anything throws. Writes use a synchronous commit, and values that
 * belong together are stored in a single edit. clearAuthStorage removes all five keys in one
 * commit.
 */
package com.garvarex.shared.authentication.adapters.sharedprefs

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys
import com.garvarex.shared.Either
import com.garvarex.shared.asError
import com.garvarex.shared.authentication.TokenStore
import com.garvarex.shared.authentication.cookie.GarvarexCookie
import com.garvarex.shared.authentication.cookie.converters.GarvarexCookieSerializationConverter
import com.garvarex.shared.authentication.entities.DeviceInfo
import com.garvarex.shared.authentication.entities.RefreshToken
import javax.inject.Inject

/**
 * A [TokenStore] implementation backed by a [EncryptedSharedPreferences].
 */
public class EncryptedSharedPreferencesTokenStore @Inject constructor(
    context: Context,
) : TokenStore {
    /**
     * Returns the alias of an AES-256-GCM key in the Android Keystore, creating the key on first
     * use; stored values are only readable with this same key.
     */
    private val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

    /**
     * Key names use deterministic AES256-SIV so the same name maps to the same stored entry, while
     * values use AES256-GCM. Creation runs in the constructor, so a Keystore or file failure is
     * thrown from construction rather than returned as Either.Err.
     */
    private var sharedPreferences: SharedPreferences = EncryptedSharedPreferences.create(
        PREFERENCES_FILENAME,
        masterKeyAlias,
        context,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    override suspend fun readRefreshToken(): Either<RefreshToken, Unit> = try {
        val token = sharedPreferences.getString(StorageKeys.AuthV2RefreshToken, null)
        // A null means the key is absent; throwing sends this case to the same Err(Unit) as a read
        // failure.
        if (token == null) throw Throwable("Failed to read token from shared preferences.")
        Either.Ok(RefreshToken(token))
    } catch (_: Throwable) {
        Either.Err(Unit)
    }

    override suspend fun readGarvarexCookie(): Either<GarvarexCookie, Unit> = try {
        val serializedCookieString = sharedPreferences.getString(StorageKeys.AuthV2Cookie, null)
        // A failure inside convertInbound is caught as well and also yields Err(Unit).
        val cookie = serializedCookieString?.let {
            GarvarexCookieSerializationConverter.convertInbound(it)
        } ?: throw Throwable("Failed to read cookie from shared preferences.")
        Either.Ok(cookie)
    } catch (_: Throwable) {
        Either.Err(Unit)
    }

    override suspend fun readDeviceInfo(): Either<DeviceInfo, Unit> = try {
        // The org id is stored as text, so a value such as "12a" gives null from toLongOrNull and
        // then Err(Unit).
        val orgId = sharedPreferences.getString(StorageKeys.AuthV2OrgId, null)?.toLongOrNull() ?:
        throw Throwable("Failed to read orgid from shared preferences.")

        val deviceId = sharedPreferences.getString(StorageKeys.AuthV2DeviceId, null) ?:
        throw Throwable("Failed to read deviceid from shared preferences.")

        Either.Ok(
            DeviceInfo(
                orgId = orgId,
                deviceId = deviceId,
            )
        )
    } catch (_: Throwable) {
        Either.Err(Unit)
    }

    override suspend fun readRefreshAttempts(): Either<Int, Unit> = try {
        // For example, "3" gives Ok(3), while "" or a missing key gives Err(Unit).
        val attempts = sharedPreferences.getString(StorageKeys.AuthV2RefreshAttempts, null)?.toIntOrNull() ?:
            throw Throwable("Failed to read refresh attempts from shared preferences.")
        Either.Ok(attempts)
    } catch (_: Throwable) {
        Either.Err(Unit)
    }

    override suspend fun writeRefreshAttempts(attempts: Int): Either<Unit, Unit> {
        val success = try {
            // commit writes synchronously and reports success as a Boolean. An exception returns
            // Err(Unit) early, before asError is reached.
            sharedPreferences.edit()
                .putString(StorageKeys.AuthV2RefreshAttempts, attempts.toString())
                .commit()
        } catch (_: Throwable) {
            return Either.Err(Unit)
        }
        return success.asError()
    }

    override suspend fun writeDeviceInfo(deviceInfo: DeviceInfo): Either<Unit, Unit> {
        val success = try {
            // Org id and device id go into one edit, so they are committed together.
            sharedPreferences.edit()
                .putString(StorageKeys.AuthV2OrgId, deviceInfo.orgId.toString())
                .putString(StorageKeys.AuthV2DeviceId, deviceInfo.deviceId)
                .commit()
        } catch (_: Throwable) {
            return Either.Err(Unit)
        }
        return success.asError()
    }

    override suspend fun writeTokens(
        token: RefreshToken,
        cookie: GarvarexCookie
    ): Either<Unit, Unit> {
        val success = try {
            // The token and the cookie are committed together. The cookie is stored as the string
            // from convertOutbound, which readGarvarexCookie parses with convertInbound.
            sharedPreferences.edit()
                .putString(StorageKeys.AuthV2RefreshToken, token.content)
                .putString(
                    StorageKeys.AuthV2Cookie,
                    GarvarexCookieSerializationConverter.convertOutbound(cookie),
                )
                .commit()
        } catch (_: Throwable) {
            return Either.Err(Unit)
        }
        return success.asError()
    }

    override fun clearAuthStorage(): Boolean {
        return try {
            // Checked before removal, so the result can report whether a token was actually
            // present.
            val hadSavedToken =
                sharedPreferences.contains(StorageKeys.AuthV2RefreshToken)
            val wasTokenDeleted = sharedPreferences
                .edit()
                .remove(StorageKeys.AuthV2RefreshToken)
                .remove(StorageKeys.AuthV2Cookie)
                .remove(StorageKeys.AuthV2OrgId)
                .remove(StorageKeys.AuthV2DeviceId)
                .remove(StorageKeys.AuthV2RefreshAttempts)
                .commit()

            // An already empty store returns false even when the commit succeeds.
            wasTokenDeleted && hadSavedToken
        } catch (_: Throwable) {
            false
        }
    }

    private companion object {
        /**
         * Renaming the file or any key makes previously stored values unreachable.
         */
        const val PREFERENCES_FILENAME = "garvarex_encrypted_token_store"

        object StorageKeys {
            const val AuthV2RefreshToken = "com.garvarex.auth.v2.refresh"
            const val AuthV2Cookie = "com.garvarex.auth.v2.cookie"
            const val AuthV2OrgId = "com.garvarex.auth.v2.orgid"
            const val AuthV2DeviceId = "com.garvarex.auth.v2.deviceid"
            const val AuthV2RefreshAttempts = "com.garvarex.auth.v2.refresh_attempts"
        }
    }
}

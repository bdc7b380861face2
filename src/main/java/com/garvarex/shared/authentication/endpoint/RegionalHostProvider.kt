/*
 * Stores the auth host under one persistence key and turns storage exceptions into logged
 * failures. get yields null when the flow emits nothing or when reading throws, so callers cannot
 * tell the two apart. set reports any thrown error as Err(Unit).
 */
package com.garvarex.shared.authentication.endpoint

import com.garvarex.securepersistence.MigrationPersistenceV2
import com.garvarex.securepersistence.PersistenceV2
import com.garvarex.shared.Const
import com.garvarex.shared.Either
import javax.inject.Inject
import kotlinx.coroutines.flow.firstOrNull
import timber.log.Timber

// Persists the region-aware auth host.
class RegionalHostProvider @Inject constructor(
    @MigrationPersistenceV2 private val persistence: PersistenceV2,
) : HostProvider {

    override suspend fun get(): String? {
        // Only the first emitted value is read; an empty flow gives null.
        val result = Either.catch { persistence.get(Const.Persistence.RegionalHostKey).firstOrNull() }
        when (result) {
            is Either.Ok ->
                Unit

            is Either.Err ->
                Timber.e(result.value, "Failed to get region-aware host")
        }
        return result.okOrNull()
    }

    override suspend fun set(host: String): Either<Unit, Unit> =
        when (val result = Either.catch { persistence.set(Const.Persistence.RegionalHostKey, host) }) {
            is Either.Ok ->
                Either.Ok(Unit)

            is Either.Err -> {
                Timber.e(result.value, "Failed to set region-aware host")
                Either.Err(Unit)
            }
        }
}

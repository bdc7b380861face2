package com.garvarex.securepersistence

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

/**
 * A persistence implementation that handles migration between different storage types.
 *
 * This implementation wraps the deprecated [Persistence] interface around [PersistenceV2] to
 * make migrations from the deprecated interface easier.
 */
@Suppress("DEPRECATION")
class MigrationPersistence @Inject constructor(
    private val persistenceV1: Persistence,
    @DatastorePersistenceV2 private val dataStorePersistence: PersistenceV2,
) : PersistenceV2 {

    override fun get(key: String, default: String?): Flow<String?> {
        return flow {
            // Migration runs before the first emission, so that value already includes any copied
            // legacy entry; it runs again on every collection.
            migrateKey(key, default)
            emitAll(dataStorePersistence.get(key, default))
        }
    }

    private suspend fun migrateKey(key: String, default: String?) {
        val exists = dataStorePersistence.exists(key)

        // A key already in the new store wins, so a legacy value never overwrites it.
        if (exists) {
            return
        }

        // Only values actually stored in the old persistence are migrated, never the default
        val value = persistenceV1.get(key)

        // Null or blank legacy values are not copied, and get keeps returning default for them.
        if (value.isNullOrBlank()) {
            return
        }

        set(key, value)
    }

    override suspend fun set(key: String, value: String) {
        return dataStorePersistence.set(key, value)
    }

    /**
     * Only the new store is cleared; a legacy value for the key remains and is copied back on the
     * next get.
     */
    override suspend fun remove(key: String) {
        return dataStorePersistence.remove(key)
    }

    override suspend fun exists(key: String): Boolean {
        return dataStorePersistence.exists(key)
    }
}

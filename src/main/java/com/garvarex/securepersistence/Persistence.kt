package com.garvarex.securepersistence

/**
 * Synchronous legacy API; MigrationPersistence only reads it to copy keys into PersistenceV2.
 */
@Deprecated("Migrate to PersistenceV2 - For existing keys, use MigrationPersistence. For new keys, use DataStorePersistence.")
interface Persistence {
    /**
     * Gets a value from persistent storage.
     *
     * This will return [default] if no value has been persisted for [key].
     */
    fun get(key: String, default: String? = null): String?

    fun set(key: String, value: String)

    fun remove(key: String)
}

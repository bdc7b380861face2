/*
 * Keeps PersistenceV2 values in a plain mutable map for the instance's lifetime; clear and
 * getStorage let callers reset or inspect it.
 */
package com.garvarex.securepersistence

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class InMemoryPersistence : PersistenceV2 {
    private val store = mutableMapOf<String, String>()

    override fun get(key: String, default: String?): Flow<String?> {
        // Reads the map when get is called, not when the flow is collected, and emits that one
        // value only.
        return flowOf(store[key] ?: default)
    }

    override suspend fun set(key: String, value: String) {
        store[key] = value
    }

    override suspend fun remove(key: String) {
        store.remove(key)
    }

    override suspend fun exists(key: String): Boolean {
        return store.containsKey(key)
    }

    fun clear() {
        store.clear()
    }

    /**
     * Provides read-only access to the underlying storage used by the persistence mock.
     */
    fun getStorage(): Map<String, String> = store
}

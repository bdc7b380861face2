package com.garvarex.securepersistence

import kotlinx.coroutines.flow.Flow

/**
 * Values are strings only. Because get merges missing keys with default, call exists to tell a
 * stored value from a fallback. How long get keeps emitting depends on the implementation:
 * DataStorePersistence re-emits on every change, while InMemoryPersistence emits once and
 * completes.
 */
interface PersistenceV2 {

    /**
     * Retrieves the value associated with the specified key as a Flow.
     *
     * This function returns a Flow that emits the stored value for the given key or the provided
     * default value if no entry is found. The Flow emits whenever the value changes,
     * making it suitable for reactive scenarios.
     *
     * If you want to get an initial value once, use `.first()` to get the first value, or
     * `.firstOrNull()` to get the first value or null if there is no value.
     *
     * @param key The key for which to retrieve the value.
     * @param default Optional default value to return if no value is found for the specified key.
     * @return A Flow emitting the stored value or the default value for the specified key.
     */
    fun get(key: String, default: String? = null): Flow<String?>

    /**
     * Associates a given value with the specified key in a coroutine context.
     *
     * This function is a suspend function, meaning it should be called
     * from within another coroutine or suspend function. It stores the value
     * for the specified key, and if the key already exists, its value will be
     * updated to the new one.
     *
     * @param key The key with which the specified value is to be associated.
     * @param value The value to be associated with the specified key.
     */
    suspend fun set(key: String, value: String)

    /**
     * Removes the specified key and its associated value from the store.
     *
     * @param key The key to be removed from the store.
     */
    suspend fun remove(key: String)

    /**
     * Checks if a key exists in the persistence store.
     *
     * @param key The key to check for existence.
     * @return True if the key exists, false otherwise.
     */
    suspend fun exists(key: String): Boolean
}

/*
 * Implements the deprecated synchronous Persistence over an in-memory map, which has, clear and
 * getStorage let callers check or reset. getStorage returns the live map, so later writes show
 * through it.
 */
package com.garvarex.securepersistence

class MockPersistence : Persistence {
    private val store = mutableMapOf<String, String>()

    override fun get(key: String, default: String?): String? {
        return store[key] ?: default
    }

    override fun set(key: String, value: String) {
        store[key] = value
    }

    override fun remove(key: String) {
        store.remove(key)
    }

    fun clear() {
        store.clear()
    }

    fun has(key: String): Boolean {
        return store.containsKey(key)
    }

    fun getStorage(): Map<String, String> = store
}

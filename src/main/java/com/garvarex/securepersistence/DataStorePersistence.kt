/*
 * Implements PersistenceV2 over a Preferences DataStore, storing each value as a string preference
 * named by the key. Reads map the data flow, while set and remove go through edit, and exists
 * checks one current snapshot.
 */
package com.garvarex.securepersistence

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class DataStorePersistence @Inject constructor(
    private val dataStore: DataStore<Preferences>
) : PersistenceV2 {
    override fun get(key: String, default: String?): Flow<String?> {
        // Emits again whenever anything in the DataStore changes, not only this key; an absent key
        // yields default, which may be null.
        return dataStore.data.map { preferences ->
            preferences[stringPreferencesKey(key)] ?: default
        }
    }

    override suspend fun set(key: String, value: String) {
        dataStore.edit { preferences ->
            preferences[stringPreferencesKey(key)] = value
        }
    }

    override suspend fun remove(key: String) {
        dataStore.edit { preferences ->
            preferences.remove(stringPreferencesKey(key))
        }
    }

    override suspend fun exists(key: String): Boolean {
        val preferences = dataStore.data.first()
        return preferences.contains(stringPreferencesKey(key))
    }
}

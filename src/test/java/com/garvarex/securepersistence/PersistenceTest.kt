package com.garvarex.securepersistence

import android.app.Application
import android.content.Context
import com.garvarex.shared.authentication.endpoint.RegionalAuthEndpointProvider
import com.garvarex.shared.authentication.endpoint.RegionalHostProvider
import com.garvarex.stubs.KeystoreStandIn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The persistence the app binds, built with its own constructors and module providers.
 */
@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PersistenceTest {
    private lateinit var context: Context
    private lateinit var legacy: SecurePersistence
    private lateinit var dataStore: DataStorePersistence
    private lateinit var migration: MigrationPersistence

    @Before
    fun setUp() {
        KeystoreStandIn.register()
        context = RuntimeEnvironment.getApplication()
        legacy = SecurePersistence(context)
        dataStore = DataStorePersistence(PersistenceV2Module.providesDataStore(context))
        // MigrationPersistence takes the legacy store first and DataStore second, and the
        // migration test relies on that order: reads fall back from the second to the first.
        migration = MigrationPersistence(legacy, dataStore)
    }

    @Test
    fun securePersistenceKeepsShortAndChunkedValuesEncrypted() {
        // 600 digits, the cycle 1234567890 sixty times, so any 240-character slice of it is easy
        // to search for in the raw preferences.
        val long = (1..600).joinToString("") { (it % 10).toString() }
        legacy.set("short", "plain value")
        legacy.set("long", long)
        assertEquals("plain value", legacy.get("short", null))
        assertEquals(long, legacy.get("long", null))

        // Joins every raw value in the SharedPreferences file into one string, so the next checks
        // can see whether any plaintext reached storage.
        val stored = context.getSharedPreferences("SecurePreferences", Context.MODE_PRIVATE).all.values.joinToString()
        assertFalse("plain value" in stored)
        assertFalse(long.take(240) in stored)

        // Overwriting a long value with a short one and reading it back checks that no leftover of
        // the earlier value is returned.
        legacy.set("long", "short again")
        assertEquals("short again", legacy.get("long", null))
        legacy.set("long", long)
        legacy.remove("long")
        assertEquals("default", legacy.get("long", "default"))
        // No key beginning with "long" remains, so removal clears every entry stored for that
        // value, not just one.
        assertFalse(context.getSharedPreferences("SecurePreferences", Context.MODE_PRIVATE).all.keys.any { it.startsWith("long") })
        assertEquals("default", legacy.get("missing", "default"))
    }

    @Test
    fun migrationCopiesNonBlankLegacyKeysOnceAndNeverOverwrites() = runBlocking {
        legacy.set("legacyOnly", "from v1")
        legacy.set("both", "old")
        legacy.set("blank", " ")
        dataStore.set("both", "new")

        // The first read of a key that only the legacy store holds returns it and copies it into
        // DataStore.
        assertEquals("from v1", migration.get("legacyOnly").first())
        assertTrue(dataStore.exists("legacyOnly"))
        legacy.remove("legacyOnly")
        // With the legacy copy gone, the value still comes back from DataStore, so the copy was
        // made once and is read from there.
        assertEquals("from v1", migration.get("legacyOnly").first())

        // Both stores hold "both"; DataStore's "new" wins and the legacy "old" is not copied over
        // it.
        assertEquals("new", migration.get("both").first())
        // A whitespace-only legacy value counts as absent: the caller's default is returned and
        // nothing is copied.
        assertEquals("fallback", migration.get("blank", "fallback").first())
        assertFalse(dataStore.exists("blank"))
    }

    @Test
    fun dataStorePersistenceSetsGetsRemovesAndReEmits() = runBlocking {
        // DataStore may fold changes made in a row into one emission, so each change waits until
        // the collector has seen it.
        val seen = MutableStateFlow<List<String?>>(emptyList())
        val collector = launch { dataStore.get("k").collect { value -> seen.update { it + value } } }
        withTimeout(10_000) {
            // Waits for the first emission, null, for the key not yet stored.
            seen.first { it == listOf(null) }
            dataStore.set("k", "a")
            assertTrue(dataStore.exists("k"))
            seen.first { it.lastOrNull() == "a" }
            dataStore.set("k", "b")
            seen.first { it.lastOrNull() == "b" }
            dataStore.remove("k")
            assertFalse(dataStore.exists("k"))
            // The size check keeps the initial null from satisfying this wait; only the null
            // emitted after remove can.
            seen.first { it.size > 1 && it.last() == null }
        }
        collector.cancel()
    }

    @Test
    fun regionalHostIsStoredAndBuildsTheEndpointUrl() = runBlocking {
        val hostProvider = RegionalHostProvider(migration)
        val endpoint = RegionalAuthEndpointProvider(hostProvider)
        val useLocalhost = System.getProperty("garvarex.useLocalhost")
        try {
            System.clearProperty("garvarex.useLocalhost")
            // With no host stored and localhost off, building a URL gives an error instead of a
            // URL.
            assertTrue(endpoint.url("r/graphql").isErr)

            // Stored through MigrationPersistence, so later reads come back through the same
            // store.
            hostProvider.set("eu.example.net")
            assertEquals("eu.example.net", hostProvider.get())
            assertEquals("https://eu.example.net/r/graphql", endpoint.url("r/graphql").okOrNull().toString())

            System.setProperty("garvarex.useLocalhost", "true")
            // With the property set to "true" the stored host is ignored, and the URL uses plain
            // http on localhost port 3000.
            assertEquals("http://localhost:3000/r/graphql", endpoint.url("r/graphql").okOrNull().toString())
        } finally {
            // Restores the property's earlier value, or clears it, so other tests see the JVM as
            // before.
            if (useLocalhost == null) System.clearProperty("garvarex.useLocalhost") else System.setProperty("garvarex.useLocalhost", useLocalhost)
        }
    }
}

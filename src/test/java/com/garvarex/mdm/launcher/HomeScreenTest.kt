/*
 * Robolectric tests of how the home screen follows the launcher config from the backend: which
 * apps show and how they page by icon size, the logo and text, and the cached fallback when the
 * server stops answering. The UI tests change the device record through updateLauncherConfig or
 * host.record.update and then poll the LauncherScreen reader with host.idleUntil, because
 * configuration arrives asynchronously. The last test drives CachedHomeScreenRepository directly.
 * It pairs an in-memory persistence whose reads are delayed with a repository that emits one fresh
 * configuration, and checks that the fresh configuration is the final emission.
 */
package com.garvarex.mdm.launcher

import android.graphics.drawable.BitmapDrawable
import com.garvarex.mdm.launcher.homescreen.CachedHomeScreenRepository
import com.garvarex.mdm.launcher.homescreen.HomeScreenConfiguration
import com.garvarex.mdm.launcher.homescreen.HomeScreenRepository
import com.garvarex.mdm.launcher.homescreen.converters.SerializedHomeScreenConverter
import com.garvarex.securepersistence.InMemoryPersistence
import com.garvarex.securepersistence.PersistenceV2
import com.garvarex.stubs.LauncherScreen
import com.garvarex.testing.AppHostTest
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.test.runTest
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeScreenTest : AppHostTest() {
    @Test
    fun homeScreenShowsTheServerConfigAndFollowsItsChanges() {
        val screen = launcherScreen()
        // Configured and installed apps only, in the installed list's order; one page, no tabs.
        assertEquals(listOf(listOf("Camera", "Dispatch", "Maps", "Music")), screen.pages)
        assertEquals("Welcome to the fleet", screen.text)
        // Coil has loaded the stand-in's 64 x 32 logo in place of the loading placeholder.
        assertTrue(host.idleUntil { (screen.launcher.binding.homeScreenLogoImage.drawable as? BitmapDrawable)?.bitmap?.width == 64 })
        assertTrue(screen.logoShown)
        assertFalse(screen.tabsShown)

        // Large icons leave fewer cells a page: the six apps need two pages, and tabs show.
        updateLauncherConfig {
            // homeApps is one comma-separated string of package names; its order differs from the
            // displayed order, which follows the installed list.
            put("homeApps", "com.example.maps,com.example.dispatch,com.example.camera,com.example.music,com.example.notes,com.example.browser")
            put("appIconSize", "Large")
            put("homeScreenShowLogo", false)
            // JSONObject.NULL writes an explicit JSON null, which the launcher shows as no text at
            // all.
            put("homeScreenText", JSONObject.NULL)
        }
        assertTrue(host.idleUntil { screen.pages.size > 1 })
        val largePages = screen.pages
        // Flattening checks that the pages together hold all six apps, with none dropped or
        // repeated by the split.
        assertEquals(listOf("Browser", "Camera", "Dispatch", "Maps", "Music", "Notes"), largePages.flatten())
        assertTrue(screen.tabsShown)
        assertFalse(screen.logoShown)
        assertEquals(null, screen.text)

        // An icon size the app does not know falls back to Medium: more cells a page.
        updateLauncherConfig { put("appIconSize", "Huge") }
        assertTrue(host.idleUntil { screen.pages.size == 1 })
        assertTrue(screen.pages.single().size > largePages.first().size)
        assertFalse(screen.tabsShown)
    }

    @Test
    fun smallIconsFitMoreAppsOnAPageThanLargeOnes() {
        val screen = launcherScreen()
        updateLauncherConfig {
            put("homeApps", "com.example.maps,com.example.dispatch,com.example.camera,com.example.music,com.example.notes,com.example.browser")
            put("appIconSize", "Large")
        }
        // Waits until all six apps are placed before taking the per-page count for Large icons.
        assertTrue(host.idleUntil { screen.pages.flatten().size == 6 })
        val large = screen.pages.first().size
        updateLauncherConfig { put("appIconSize", "Small") }
        assertTrue(host.idleUntil { screen.pages.first().size > large })

        // A logo that fails to load hides the logo container.
        host.record.update {
            // The logo URL sits under the organization of currentMdmDevice, not in launcherConfig.
            getJSONObject("data").getJSONObject("currentMdmDevice").getJSONObject("organization")
                .put("logoUrl", backendUrl("missing.png"))
        }
        // Both parts must hold, so the check cannot pass before the failing load has actually been
        // requested.
        assertTrue(host.idleUntil { host.backend.requests.contains("GET /missing.png") && !screen.logoShown })
    }

    private fun backendUrl(path: String) = host.backend.url + path

    @Test
    fun cachedHomeScreenIsShownWhileTheServerDoesNotAnswer() {
        val first = startLauncher()
        // The first launcher is wrapped directly because this test builds its launchers by hand.
        assertTrue(host.idleUntil { LauncherScreen(first.get()).pages.isNotEmpty() })

        // The server stops answering the home screen query; its text has changed meanwhile.
        host.record.update {
            // The home screen text is changed only on the server, so seeing the old text in the
            // second launcher shows that it came from the cache.
            put("errors", JSONObject().put("MEMHomeScreenTemplate", "unavailable"))
            getJSONObject("data").getJSONObject("currentMdmDevice").getJSONObject("launcherConfig")
                .put("homeScreenText", "Changed on the server")
        }
        first.pause().stop().destroy()

        // setup() runs create, start and resume on a new Launcher activity.
        val second = LauncherScreen(Robolectric.buildActivity(Launcher::class.java).setup().get())
        assertTrue(host.idleUntil { second.pages.isNotEmpty() })
        assertEquals(listOf(listOf("Camera", "Dispatch", "Maps", "Music")), second.pages)
        assertEquals("Welcome to the fleet", second.text)
    }

    @Test
    fun aCachedConfigurationReadSlowlyNeverFollowsTheServersFreshOne() = runTest {
        // Queries without variables are interchangeable.
        assertEquals(MEMHomeScreenTemplateQuery(), MEMHomeScreenTemplateQuery())
        val stored = InMemoryPersistence()
        // The stored value is the serialized form of a configuration holding only Maps, saved
        // under the key "LauncherConfig".
        stored.set("LauncherConfig", Json.encodeToString(SerializedHomeScreenConverter.convertInbound(HomeScreenConfiguration(homeScreenApps = listOf("com.example.maps")))))
        // Delegation forwards every PersistenceV2 member to stored except get, whose flow waits
        // 1,000 ms before each value it passes on.
        val slowStorage = object : PersistenceV2 by stored {
            override fun get(key: String, default: String?) = stored.get(key, default).onEach { delay(1_000) }
        }
        val fresh = HomeScreenConfiguration(homeScreenApps = listOf("com.example.music"))
        val repository = CachedHomeScreenRepository(slowStorage, object : HomeScreenRepository { override val homeScreen = flowOf(fresh) })
        // runTest skips the delay in virtual time, and toList gathers every emission until the
        // flows complete; the last must be the Music configuration, so a late cached Maps value
        // must not be emitted after it.
        assertEquals(fresh, repository.homeScreen.toList().last())
    }
}

package com.garvarex.mdm.launcher

import com.garvarex.stubs.AndroidHost
import com.garvarex.stubs.LauncherScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartupTest {
    private val host = AndroidHost()

    @Before
    fun setUp() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        timber.log.Timber.plant(timber.log.Timber.DebugTree())
        host.start()
    }

    @After
    fun tearDown() {
        host.close()
    }

    @Test
    fun freshDeviceSignsInThroughThePushAndShowsTheHomeScreen() {
        val app = host.app
        val launcher = Robolectric.buildActivity(Launcher::class.java).setup().get()
        val screen = LauncherScreen(launcher)

        val shown = host.idleUntil { screen.pages.isNotEmpty() }
        println(host.backend.requests)
        assertTrue(shown)
        println(screen.describe())
        assertEquals(listOf(listOf("Camera", "Dispatch", "Maps", "Music")), screen.pages)
        assertTrue("POST /r/auth/signin_mdm_device" in host.backend.requests)
        assertTrue(app.authRepository != null)
    }
}

package com.garvarex.testing

import com.garvarex.mdm.launcher.Launcher
import com.garvarex.stubs.AndroidHost
import com.garvarex.stubs.LauncherScreen
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/**
 * Runs the real app on the stand-ins: the host starts before the Application (the subclass carries
 * @LazyApplication), the app starts on first use of host.app.
 */
abstract class AppHostTest {
    protected val host = AndroidHost()
    protected lateinit var monitoring: MonitoringRecorder

    /**
     * False leaves the backend's pushes undelivered, so the app never signs in by itself.
     */
    protected open val deliverPushes = true

    @Before
    fun startHost() {
        monitoring = MonitoringRecorder.plant()
        host.start(deliverPushes)
    }

    @After
    fun stopHost() {
        host.close()
    }

    protected fun startLauncher(): ActivityController<Launcher> {
        host.app
        return Robolectric.buildActivity(Launcher::class.java).setup()
    }

    /**
     * Starts the Launcher and waits until it shows the server's home screen.
     */
    protected fun launcherScreen(): LauncherScreen {
        val screen = LauncherScreen(startLauncher().get())
        check(host.idleUntil { screen.pages.isNotEmpty() }) { "No home screen" }
        return screen
    }

    protected fun updateLauncherConfig(change: org.json.JSONObject.() -> Unit) = host.record.update {
        getJSONObject("data").getJSONObject("currentMdmDevice").getJSONObject("launcherConfig").change()
    }
}

/*
 * The start command's harness (run through Maven: see README): starts the stand-ins on a device
 * record (stubs/record.json, or the file named by -Dlauncher.record), then the app and the Launcher
 * under Robolectric, waits while the app signs in and renders, prints what the screen shows and
 * writes a PNG screenshot (target/launcher.png, or -Dlauncher.screenshot).
 */
package com.garvarex.stubs

import com.garvarex.mdm.launcher.Launcher
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartLauncher {
    @Test
    fun start() {
        val recordFile = File(System.getProperty("launcher.record") ?: AndroidHost.DefaultRecord.path)
        val screenshotFile = File(System.getProperty("launcher.screenshot") ?: "target/launcher.png")
        val settleMs = (System.getProperty("launcher.settleSeconds") ?: "5").toLong() * 1000
        AndroidHost(recordFile).use { host ->
            host.start()
            host.app
            val screen = LauncherScreen(Robolectric.buildActivity(Launcher::class.java).setup().get())
            check(host.idleUntil { screen.pages.isNotEmpty() }) { "The launcher showed no home screen" }
            // Let the vehicle's speed and the live updates reach the screen.
            host.idleUntil(settleMs) { false }
            println("---- launcher (record: ${recordFile.path}) ----")
            print(screen.describe())
            screen.screenshot(screenshotFile)
            println("screenshot: ${screenshotFile.path}")
        }
    }
}

/*
 * One end-to-end startup test for a fresh device: it checks the sign-in requests sent to the
 * backend, the monitoring events recorded after authentication and device info, and data-usage
 * polling that ends when the app terminates. The polling Future is read by reflection from
 * DataUsageRepository's private polling field, so renaming that field breaks the test.
 */
package com.garvarex.mdm.launcher

import com.garvarex.testing.AppHostTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartupTest : AppHostTest() {
    @Test
    fun freshDeviceSignsInThroughThePushConnectsAndTagsMonitoring() {
        val screen = launcherScreen()

        // The push handshake, then CookieAuth: a CSRF token but none of the credential sign-ins.
        val requests = host.backend.requests
        assertEquals(
            listOf("POST /amapi/feedback", "POST /r/auth/signin_mdm_device", "GET /r/auth/csrf"),
            requests.filter { "/amapi/" in it || "/r/auth/" in it },
        )
        assertTrue(monitoring.named("graphql_auth").single().startsWith("graphql_auth result=Success"))
        assertTrue(host.idleUntil { monitoring.named("data_usage").isNotEmpty() })
        assertTrue("bytesSent=" in monitoring.named("data_usage").first())
        // Reflection with isAccessible reads the private Future so the test can see whether it was
        // cancelled.
        val polling = com.garvarex.shared.monitoring.DataUsageRepository::class.java.getDeclaredField("polling")
            .apply { isAccessible = true }.get(host.app.dataUsageRepository) as java.util.concurrent.Future<*>
        assertFalse(polling.isCancelled)
        assertEquals(listOf(listOf("Camera", "Dispatch", "Maps", "Music")), screen.pages)

        // Once MEMDeviceInfo has answered, every event carries the device's ids.
        assertTrue(host.idleUntil { host.backend.graphqlBodies.any { "MEMDeviceInfo" in it.getString("query") } })
        // Each poll fires a fresh event, because events recorded before device info arrived lack
        // the ids; last() checks the newest one.
        assertTrue(host.idleUntil {
            com.garvarex.shared.monitoring.Monitoring.incr(Event.all_apps_search_focus)
            monitoring.named("all_apps_search_focus").last().let { "org_id=42" in it && "mdm_device_id=mdm-device-1" in it }
        })

        // Data usage polling ends with the app.
        host.app.onTerminate()
        assertTrue(polling.isCancelled)
    }
}

/*
 * Robolectric tests of locked driving in the launcher: a vehicle speed in the device record makes
 * the launcher lock, and what it shows or starts while locked depends on the configured driving
 * behavior. setSpeedMph writes the speed in milliknots into the record's vehicle object. Each test
 * then starts or inspects a launcher and polls until the lock takes effect. The cases cover the
 * locked launcher view, a single app, a deep link, a failed launch and a behavior that never
 * locks.
 */
package com.garvarex.mdm.launcher

import android.content.Intent
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.garvarex.mdm.launcher.lockeddriving.vg.VgVehicleInfoProvider
import com.garvarex.mdm.launcher.ui.SwipeUpBottomSheetBehavior
import com.garvarex.stubs.LauncherScreen
import com.garvarex.testing.AppHostTest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LockedDrivingTest : AppHostTest() {
    private fun setSpeedMph(mph: Int) = host.record.update {
        // Dividing mph by the MilliknotsToMph factor gives milliknots, truncated by toLong, so the
        // launcher reads back about the same mph.
        getJSONObject("vehicle").put("current_speed_milli_knots", (mph / VgVehicleInfoProvider.MilliknotsToMph).toLong())
    }

    @Test
    fun vehicleSpeedLocksAndUnlocksTheLauncher() {
        val screen = launcherScreen()
        val binding = screen.launcher.binding
        @Suppress("UNCHECKED_CAST")
        val behavior = (binding.allAppsSheet.layoutParams as CoordinatorLayout.LayoutParams).behavior as SwipeUpBottomSheetBehavior<LinearLayout>
        assertFalse(screen.locked)

        setSpeedMph(30)
        assertTrue(host.idleUntil { screen.locked })
        assertEquals("Eyes on the road", screen.text)
        // While locked, only Maps and Music remain, a subset of the four apps shown when unlocked.
        assertEquals(listOf(listOf("Maps", "Music")), screen.pages)
        assertFalse(screen.caretShown)
        // Ignoring swipes while keeping the sheet collapsed stops the all-apps list from being
        // opened while locked.
        assertTrue(behavior.ignoreSwipeEvents)
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, behavior.state)

        setSpeedMph(0)
        assertTrue(host.idleUntil { !screen.locked })
        assertEquals("Welcome to the fleet", screen.text)
        assertEquals(listOf(listOf("Camera", "Dispatch", "Maps", "Music")), screen.pages)
        assertTrue(screen.caretShown)
        assertFalse(behavior.ignoreSwipeEvents)
    }

    @Test
    fun appBehaviorShowsAndLaunchesOnlyThatApp() {
        // The config and speed are set before the launcher starts, so the launcher locks from its
        // first state.
        updateLauncherConfig { put("appToLaunchOnDriving", "com.example.maps") }
        setSpeedMph(30)
        val screen = LauncherScreen(startLauncher().get())
        assertTrue(host.idleUntil { screen.locked })
        assertTrue(host.idleUntil { screen.pages == listOf(listOf("Maps")) })
        // The started intent is read from the activity's shadow, because the launcher itself
        // starts the app.
        val started = shadowOf(screen.launcher).nextStartedActivity
        assertEquals("com.example.maps", started.component?.packageName)
    }

    @Test
    fun deepLinkBehaviorOpensTheLinkInItsOwnTask() {
        updateLauncherConfig { put("deeplinkOnDriving", "fleet://driving") }
        setSpeedMph(30)
        val screen = LauncherScreen(startLauncher().get())
        assertTrue(host.idleUntil { screen.locked })
        val started = shadowOf(screen.launcher).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("fleet://driving", started.dataString)
        // assertEquals on the flags demands exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP, started.flags)
    }

    @Test
    fun aFailedLaunchShowsTheErrorToastAndKeepsTheBackground() {
        // No app with this package is installed, so the launch fails, yet the launcher must stay
        // locked.
        updateLauncherConfig { put("appToLaunchOnDriving", "com.example.absent") }
        setSpeedMph(30)
        val screen = LauncherScreen(startLauncher().get())
        assertTrue(host.idleUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(host.app.getString(R.string.emm_launcher_focusModeErrorToast), ShadowToast.getTextOfLatestToast())
        assertTrue(screen.locked)
    }

    @Test
    fun behaviorNoneNeverLocks() {
        updateLauncherConfig { put("drivingAppBehavior", JSONObject.NULL) }
        setSpeedMph(30)
        val screen = launcherScreen()
        // Waiting until the safety-mode query has been sent, then idling three more seconds, gives
        // a lock time to appear before the test asserts that none did.
        assertTrue(host.idleUntil { host.backend.graphqlBodies.any { "MEMSafetyModeTemplate" in it.getString("query") } })
        host.idleUntil(3_000) { false }
        assertFalse(screen.locked)
        assertEquals("Welcome to the fleet", screen.text)
    }
}

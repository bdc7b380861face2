/*
 * Robolectric tests for the launcher's all-apps bottom sheet and for lifecycle behaviour, run
 * against the host that AppHostTest provides, which installs apps and records backend calls and
 * monitoring events. Each test starts a launcher through launcherScreen or startLauncher and
 * drives it by setting search text, sheet state, lifecycle calls or raw touch events. Because the
 * launcher updates asynchronously, assertions wait on host.idleUntil, which returns whether its
 * condition became true in time. The lock-task test must set the device owner and lock-task
 * packages before it starts the second launcher.
 */
package com.garvarex.mdm.launcher

import android.app.admin.DevicePolicyManager
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.garvarex.mdm.launcher.ui.LauncherGridAdapter
import com.garvarex.mdm.launcher.ui.SwipeUpBottomSheetBehavior
import com.garvarex.testing.AppHostTest
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AllAppsSheetTest : AppHostTest() {
    @Test
    fun sheetListsSearchesAndLaunchesTheInstalledApps() {
        // A launchable activity in this app's own package is never listed.
        host.installApp(host.app.packageName, "Aardvark")
        val screen = launcherScreen()
        val binding = screen.launcher.binding
        // Aardvark would sort first if it were listed, so its absence shows the own-package filter
        // at work rather than an ordering effect.
        assertEquals(listOf("Browser", "Camera", "Dispatch", "Maps", "Music", "Notes"), screen.allApps)

        // Case-insensitive prefix search; an empty search restores the list.
        binding.allAppsSearchInput.setText("mU")
        // Each search change is checked only after the filtered list has settled, since filtering
        // does not finish within setText.
        assertTrue(host.idleUntil { screen.allApps == listOf("Music") })
        binding.allAppsSearchInput.setText("")
        assertTrue(host.idleUntil { screen.allApps.size == 6 })

        // A tap starts the app's launch intent.
        val adapter = binding.allAppsGrid.adapter as LauncherGridAdapter
        // The holder is created and bound by hand at the index Maps has in screen.allApps, which
        // assumes adapter positions follow that list's order.
        val holder = adapter.createViewHolder(binding.allAppsGrid, 0)
        adapter.bindViewHolder(holder, screen.allApps.indexOf("Maps"))
        holder.binding.imageAppIcon.performClick()
        val started = shadowOf(host.app).nextStartedActivity
        assertEquals("com.example.maps", started.component?.packageName)

        // Focusing the search is counted.
        binding.allAppsSearchInput.requestFocus()
        assertTrue(monitoring.named("all_apps_search_focus").isNotEmpty())

        // Installs and removals refresh the list.
        host.installApp("com.example.radio", "Radio", notify = true)
        assertTrue(host.idleUntil { "Radio" in screen.allApps })
        host.removeApp("com.example.notes")
        assertTrue(host.idleUntil { "Notes" !in screen.allApps })
    }

    @Test
    fun backPauseAndResumeCollapseTheSheetAndCollapsingClearsTheSearch() {
        // The ActivityController is kept so the test can pause and resume the launcher later.
        val controller = startLauncher()
        val launcher = controller.get()
        val behavior = BottomSheetBehavior.from(launcher.binding.allAppsSheet)
        // The condition is never true, so this just runs the looper for the full 5,000 ms to let
        // startup work finish before the sheet is driven.
        host.idleUntil(5_000) { false }

        // A search is typed before each expansion so that a later collapse can be checked for
        // clearing it; only the back case checks the text.
        fun expand() {
            launcher.binding.allAppsSearchInput.setText("ma")
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            host.idleUntil(2_000) { behavior.state == BottomSheetBehavior.STATE_EXPANDED }
        }

        expand()
        @Suppress("DEPRECATION")
        launcher.onBackPressed()
        assertTrue(host.idleUntil(5_000) { behavior.state == BottomSheetBehavior.STATE_COLLAPSED })
        assertEquals("", launcher.binding.allAppsSearchInput.text.toString())

        expand()
        controller.pause()
        assertTrue(host.idleUntil(5_000) { behavior.state == BottomSheetBehavior.STATE_COLLAPSED })

        expand()
        // The sheet was expanded while the activity was paused, so this checks that resuming
        // collapses it too.
        controller.resume()
        assertTrue(host.idleUntil(5_000) { behavior.state == BottomSheetBehavior.STATE_COLLAPSED })
    }

    @Test
    fun anUpwardDragOnTheHomeScreenIsTakenByTheSheet() {
        val launcher = startLauncher().get()
        val sheet = launcher.binding.allAppsSheet
        @Suppress("UNCHECKED_CAST")
        val behavior = (sheet.layoutParams as CoordinatorLayout.LayoutParams).behavior as SwipeUpBottomSheetBehavior<LinearLayout>
        val parent = launcher.binding.homeScreenContainer

        // Sends a DOWN at (100, 400), one MOVE to the target and an UP, and returns whether the
        // MOVE was intercepted; the UP ends the gesture so the next drag starts fresh.
        fun drag(toX: Float, toY: Float): Boolean {
            val now = SystemClock.uptimeMillis()
            behavior.onInterceptTouchEvent(parent, sheet, MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100f, 400f, 0))
            return behavior.onInterceptTouchEvent(parent, sheet, MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, toY, 0))
                .also { behavior.onInterceptTouchEvent(parent, sheet, MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, toY, 0)) }
        }

        // Moving to (100, 300) is 100 px straight up with no sideways movement.
        assertTrue(drag(100f, 300f))
        // A mostly horizontal drag is left to the pager.
        assertFalse(drag(300f, 300f))
    }

    @Test
    fun lockTaskModeStartsOnResumeOnlyWhenPolicyPermitsIt() {
        val activityManager = host.app.getSystemService(ActivityManager::class.java)!!
        val notPermitted = startLauncher()
        // With no device owner and no lock-task packages, resuming leaves the lock-task state at
        // NONE; this launcher is then destroyed so it cannot affect the second start.
        assertEquals(ActivityManager.LOCK_TASK_MODE_NONE, activityManager.lockTaskModeState)
        notPermitted.pause().stop().destroy()

        val policy = host.app.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
        val admin = ComponentName(host.app, "com.garvarex.mdm.launcher.Admin")
        // Both policy calls precede startLauncher because lock-task mode is started on resume.
        shadowOf(policy).setDeviceOwner(admin)
        policy.setLockTaskPackages(admin, arrayOf(host.app.packageName))
        startLauncher()
        assertEquals(ActivityManager.LOCK_TASK_MODE_LOCKED, activityManager.lockTaskModeState)
    }
}

/*
 * Part of the start harness: reads what the launcher shows through its own views and adapters
 * (pages and app labels, text, logo, locked state, caret, tabs, the all-apps list) and writes a
 * PNG screenshot of it.
 */
package com.garvarex.stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garvarex.mdm.launcher.Launcher
import com.garvarex.mdm.launcher.ui.LauncherGridAdapter
import com.garvarex.mdm.launcher.ui.LauncherPagerAdapter
import java.io.File

class LauncherScreen(val launcher: Launcher) {
    private val binding get() = launcher.binding

    /**
     * The app labels of each home screen page, bound the way the pager binds them.
     */
    val pages: List<List<String>>
        get() {
            val adapter = binding.homeScreenViewPager.adapter as? LauncherPagerAdapter ?: return emptyList()
            val parent = binding.homeScreenViewPager.getChildAt(0) as RecyclerView
            return (0 until adapter.itemCount).map { page ->
                val holder = adapter.createViewHolder(parent, 0)
                adapter.bindViewHolder(holder, page)
                (holder.binding.homeScreenAppsGrid.adapter as? LauncherGridAdapter)?.filteredApps.orEmpty().map { it.name }
            }
        }

    val allApps: List<String>
        get() = (binding.allAppsGrid.adapter as? LauncherGridAdapter)?.filteredApps.orEmpty().map { it.name }

    val text: String? get() = binding.homeScreenText.takeIf { it.isShown }?.text?.toString()
    val logoShown: Boolean get() = binding.homeScreenLogo.visibility == View.VISIBLE
    val locked: Boolean get() = binding.homeScreenBackground.visibility == View.VISIBLE
    val caretShown: Boolean get() = binding.allAppsCaret.visibility == View.VISIBLE
    val tabsShown: Boolean get() = binding.homeScreenTabLayout.visibility == View.VISIBLE

    fun describe(): String = buildString {
        pages.forEachIndexed { index, labels -> appendLine("page ${index + 1}: ${labels.joinToString(", ")}") }
        appendLine("text: ${text ?: "(none)"}")
        appendLine("logo: ${if (logoShown) "shown" else "hidden"}")
        appendLine("locked driving: ${if (locked) "locked" else "unlocked"}")
        appendLine("caret: ${if (caretShown) "shown" else "hidden"}")
        appendLine("tabs: ${if (tabsShown) "shown" else "hidden"}")
        appendLine("all apps: ${allApps.joinToString(", ")}")
    }

    fun screenshot(file: File) {
        val root = launcher.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

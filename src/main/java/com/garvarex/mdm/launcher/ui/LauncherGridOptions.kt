/*
 * Holds the sizes, label text size and app list that one grid page is built from.
 */
package com.garvarex.mdm.launcher.ui

import com.garvarex.mdm.launcher.appinfo.ApplicationInfo

data class LauncherGridOptions(
    val iconWidth: Int,
    val iconPadding: Int,
    val iconHeight: Int,
    val labelSize: Float,
    val apps: List<ApplicationInfo>,
    val iconBottomMargin: Int = 0,
)

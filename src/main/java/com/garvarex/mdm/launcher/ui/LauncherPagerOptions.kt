package com.garvarex.mdm.launcher.ui

import com.garvarex.mdm.launcher.appinfo.ApplicationInfo

/**
 * Sizing options for the pagers
 *
 * @param rows The number of rows to use for the pager
 * @param columns The number columns to use for the pager
 * @param iconWidth The width of each icon
 * @param iconPadding The padding for each icon
 * @param iconHeight The height for each icon
 * @param pages The list of app pages for the Pager
 * */
data class LauncherPagerOptions(
    val rows: Int,
    val columns: Int,
    val iconWidth: Int,
    val iconPadding: Int,
    val iconHeight: Int,
    val labelSize: Float,
    val pages: List<List<ApplicationInfo>>,
    val iconBottomMargin: Int = 0
)

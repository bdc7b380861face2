/*
 * Holds icon size, padding and label text size as one value.
 */
package com.garvarex.mdm.launcher

data class LauncherAppOptions(
    val appIconSize: Int,
    val appIconPadding: Int,
    val appIconLabelSize: Float,
)

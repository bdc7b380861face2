/*
 * Holds one launchable app's label, package name and icon.
 */
package com.garvarex.mdm.launcher.appinfo

import android.graphics.drawable.Drawable

data class ApplicationInfo(
    val name: String,
    val packageName: String,
    val icon: Drawable
)

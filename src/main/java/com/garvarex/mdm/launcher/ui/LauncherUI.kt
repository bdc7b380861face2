/*
 * Immutable snapshot of what the launcher screen shows, built and replaced by LauncherViewModel
 * through copy.
 */
package com.garvarex.mdm.launcher.ui

import com.garvarex.mdm.launcher.appinfo.ApplicationInfo
import com.garvarex.mdm.launcher.homescreen.HomeScreenLogo
import com.garvarex.mdm.launcher.homescreen.HomeScreenText
import com.garvarex.mdm.launcher.homescreen.IconSize
import com.garvarex.mdm.launcher.lockeddriving.LockedDrivingState

/**
 * Only the two app lists are required; the other fields default to no logo, no text, Unlocked and
 * Medium icons.
 */
data class LauncherUI(
    val allApps: List<ApplicationInfo>,
    val homeScreenLogo: HomeScreenLogo = HomeScreenLogo.None,
    val homeScreenApps: List<ApplicationInfo>,
    val homeScreenText: HomeScreenText = HomeScreenText.None,
    val lockedDrivingState: LockedDrivingState = LockedDrivingState.Unlocked,
    val iconSize: IconSize = IconSize.Medium,
)

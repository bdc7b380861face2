/*
 * Closed set of locked-driving behaviors: none, the launcher, a deep-link string, or an app by
 * package name.
 */
package com.garvarex.mdm.launcher.lockeddriving

sealed class LockedDrivingBehavior {
    data object None : LockedDrivingBehavior()
    data object Launcher : LockedDrivingBehavior()
    data class DeepLink(val deepLink: String) : LockedDrivingBehavior()
    data class App(val packageName: String) : LockedDrivingBehavior()
}

/*
 * Driving is either Locked, carrying the behavior to apply, or Unlocked.
 */
package com.garvarex.mdm.launcher.lockeddriving

sealed class LockedDrivingState {
    data class Locked(val behavior: LockedDrivingBehavior) : LockedDrivingState()
    data object Unlocked : LockedDrivingState()
}

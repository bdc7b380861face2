/*
 * Speed thresholds in mph and wait durations that decide when driving locks or unlocks.
 */
package com.garvarex.mdm.launcher.lockeddriving

import kotlin.time.Duration

data class LockedDrivingConfiguration(
    val lockSpeedMph: Double,
    val lockDuration: Duration,
    val unlockSpeedMph: Double,
    val unlockDuration: Duration,
    val behavior: LockedDrivingBehavior,
)

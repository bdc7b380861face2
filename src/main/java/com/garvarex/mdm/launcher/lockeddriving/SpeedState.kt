package com.garvarex.mdm.launcher.lockeddriving

/**
 * Describes the state of the watched signal. We care about speed and VG's provided signal is in
 * mph. The speed either changed above one threshold, or below another, or neither.
 * The thresholds are defined externally by the [LockedDrivingConfiguration]
 */
internal enum class SpeedState {
    /**
     * Steady means the speed is strictly between the unlock and lock thresholds, so the lock state
     * should not change.
     */
    Steady, AboveThreshold, BelowThreshold,
}

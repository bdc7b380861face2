package com.garvarex.mdm.launcher.lockeddriving

/**
 * The configuration, and the last speed state.
 *
 * Speed state is a hint to the source data that changed. The speedState
 * enum will just tell the repository what that change was based on the thresholds set by the
 * configuration. The repository then will use that state to write the locked driving state.
 */
internal data class VgLockedDrivingState(
    val config: LockedDrivingConfiguration,
    val speedState: SpeedState
)

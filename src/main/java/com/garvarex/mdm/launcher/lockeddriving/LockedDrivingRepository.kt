package com.garvarex.mdm.launcher.lockeddriving

import kotlinx.coroutines.flow.Flow

/**
 * Keeps track of [LockedDrivingState].
 *
 * Consumers can observe this state to decide what overlay activities to show to the driver.
 *
 * In VG, the current lock state is based on the speed of the vehicle and is pushed in real time.
 */
interface LockedDrivingRepository {
    /**
     * For VG this starts with Unlocked and never repeats the same state twice in a row.
     */
    val lockedDrivingState: Flow<LockedDrivingState>
}

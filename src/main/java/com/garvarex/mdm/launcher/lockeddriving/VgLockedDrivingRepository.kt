package com.garvarex.mdm.launcher.lockeddriving

import com.garvarex.mdm.launcher.lockeddriving.vg.VehicleInfoProvider
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.merge
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import timber.log.Timber

/**
 * Listens to VG's vehicle speed, listens to the [LockedDrivingConfiguration] and debounces the
 * signal to determine the [LockedDrivingState].
 *
 * The updates on the [VgLockedDrivingState] are decided by the combination of both
 * the [LockedDrivingConfiguration] and the vehicle speed published by VG. We keep track of the
 * relevant state as a [SpeedState]. This is just a hint [LockedDrivingRepository] to determine
 * if the speed is either above or below one or the other threshold defined by the speed config.
 * This [SpeedState] gets debounced by the lock duration or the unlock duration, depending on
 * whether a higher speed or a lower speed is detected, respectively.
 *
 * A distinctUntilChanged will prevent the speed state from outputting the same state twice in a
 * row over and over, which might happen with the steady speeds being published by VG.
 */
@Singleton
class VgLockedDrivingRepository @Inject constructor(
    vehicleInfoProvider: VehicleInfoProvider,
    lockedDrivingConfigProvider: LockedDrivingConfigProvider
) : LockedDrivingRepository {

    /**
     * Equality covers both config and speedState, so a config change still emits even when the
     * speed state stays the same.
     */
    @OptIn(FlowPreview::class)
    private val stateFlow = lockedDrivingConfigProvider.lockedDrivingConfig.combine(
        vehicleInfoProvider.speedMph
    ) { new, speedMph ->
        val next = VgLockedDrivingState(config = new, speedState = SpeedState.Steady)
        // With no behavior, speed is ignored. Setting the unlock debounce to zero makes the state
        // Unlocked at once.
        if (new.behavior is LockedDrivingBehavior.None) {
            // Shortcut to emit a no-op state when the behavior is none.
            next.copy(
                config = next.config.copy(unlockDuration = 0.toDuration(DurationUnit.SECONDS)),
                speedState = SpeedState.BelowThreshold
            )
        } else {
            if (speedMph > 0) {
                Timber.v("VG Speed: ${String.format("%.2f", speedMph)}mph")
            }
            // The lock check runs first and is inclusive, so lock wins if the thresholds overlap.
            if (speedMph >= new.lockSpeedMph) {
                next.copy(speedState = SpeedState.AboveThreshold)
            } else if (speedMph <= new.unlockSpeedMph) {
                next.copy(speedState = SpeedState.BelowThreshold)
            } else {
                next
            }
        }
    }.distinctUntilChanged().debounce {
        // A value is emitted only if no newer, different value arrives within its timeout. A
        // Steady value therefore cancels a pending lock or unlock, and the wait starts over.
        when (it.speedState) {
            SpeedState.AboveThreshold -> it.config.lockDuration
            SpeedState.BelowThreshold -> it.config.unlockDuration
            SpeedState.Steady -> 0.toDuration(DurationUnit.SECONDS)
        }
    }.distinctUntilChanged()

    /**
     * We start as unlocked. Only speed above threshold will turn the state to lock. After the lock
     * happens, if speed drops below the unlock threshold, then the state reverts to unlocked.
     */
    override val lockedDrivingState: Flow<LockedDrivingState> = merge(
        // The initial state is unlocked
        flowOf<LockedDrivingState>(LockedDrivingState.Unlocked),

        // Steady speed states emit nothing
        flow {
            // Each collector runs its own upstream combine, because nothing shares this flow.
            stateFlow.collect {
                when (it.speedState) {
                    SpeedState.AboveThreshold -> emit(LockedDrivingState.Locked(it.config.behavior))
                    SpeedState.BelowThreshold -> emit(LockedDrivingState.Unlocked)
                    else -> Unit
                }
            }
        }
    ).distinctUntilChanged()
}

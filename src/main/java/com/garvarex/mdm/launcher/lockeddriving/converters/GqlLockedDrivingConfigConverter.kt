/*
 * Maps the launcher config from the safety mode template query into a LockedDrivingConfiguration.
 * Speed thresholds become doubles, and time thresholds become durations counted in seconds, so a
 * timeThreshold of 30 gives 30 seconds. A single driving behavior is picked from the optional app,
 * deeplink and behavior fields.
 */
package com.garvarex.mdm.launcher.lockeddriving.converters

import com.garvarex.mdm.launcher.MEMSafetyModeTemplateQuery
import com.garvarex.mdm.launcher.lockeddriving.LockedDrivingBehavior
import com.garvarex.mdm.launcher.lockeddriving.LockedDrivingConfiguration
import com.garvarex.shared.Converter
import kotlin.time.Duration.Companion.seconds

object GqlLockedDrivingConfigConverter :
    Converter<LockedDrivingConfiguration, MEMSafetyModeTemplateQuery.LauncherConfig> {
    const val LauncherDrivingScreen = "AlwaysLaunchDrivingScreen"

    override fun convertInbound(outerType: MEMSafetyModeTemplateQuery.LauncherConfig): LockedDrivingConfiguration =
        LockedDrivingConfiguration(
            lockSpeedMph = outerType.speedThreshold.toDouble(),
            lockDuration = outerType.timeThreshold.seconds,
            unlockSpeedMph = outerType.unlockSpeedThreshold.toDouble(),
            unlockDuration = outerType.unlockTimeThreshold.seconds,
            behavior = when {
                // Checks run in order, so an app to launch wins over a deeplink, and a deeplink
                // wins over the launcher screen; a config with both app and deeplink set gives
                // App.
                outerType.appToLaunchOnDriving != null -> LockedDrivingBehavior.App(
                    outerType.appToLaunchOnDriving,
                )

                outerType.deeplinkOnDriving != null -> LockedDrivingBehavior.DeepLink(
                    outerType.deeplinkOnDriving,
                )

                outerType.drivingAppBehavior == LauncherDrivingScreen -> LockedDrivingBehavior.Launcher
                else -> LockedDrivingBehavior.None
            },
        )
}

/*
 * Holds home-screen texts, logo URL, app lists and icon size as one kotlinx-serializable mutable
 * record.
 */
package com.garvarex.mdm.launcher.homescreen

import kotlinx.serialization.Serializable

/**
 * IconSize needs its own serializer for this generated serializer to compile.
 */
@Serializable
data class SerializedHomeScreen (
    var homeScreenText: String?,
    var lockedDrivingText: String?,
    var homeScreenLogoUrl: String?,
    var homeScreenApps: MutableList<String>,
    var drivingApps: MutableList<String>,
    var appIconSize: IconSize,
)

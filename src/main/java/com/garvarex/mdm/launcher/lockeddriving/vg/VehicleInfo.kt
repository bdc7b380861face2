/*
 * JSON body of the VG vehicle info response; any absent key decodes as 0, so partial payloads
 * still parse.
 */
package com.garvarex.mdm.launcher.lockeddriving.vg

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class VehicleInfo(
    @SerialName("current_speed_milli_knots") val speedMilliknots: Long = 0,
    @SerialName("current_odometer_meters") val odometerMeters: Long = 0,
    @SerialName("fuel_tank_current_percent_full") val fuelPercent: Long = 0,
)

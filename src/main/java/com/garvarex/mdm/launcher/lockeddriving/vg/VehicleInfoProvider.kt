/*
 * Exposes vehicle speed in miles per hour as a flow of values.
 */
package com.garvarex.mdm.launcher.lockeddriving.vg

import kotlinx.coroutines.flow.Flow

interface VehicleInfoProvider {
    val speedMph: Flow<Double>
}

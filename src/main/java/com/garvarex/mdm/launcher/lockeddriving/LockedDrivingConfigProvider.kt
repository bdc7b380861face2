/*
 * Contract for a stream of locked-driving configurations, implemented here by the GraphQL
 * provider.
 */
package com.garvarex.mdm.launcher.lockeddriving

import kotlinx.coroutines.flow.Flow

interface LockedDrivingConfigProvider {
    val lockedDrivingConfig: Flow<LockedDrivingConfiguration>
}

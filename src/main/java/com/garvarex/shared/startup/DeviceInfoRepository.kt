/*
 * Exposes device info as a Flow for collectors to observe.
 */
package com.garvarex.shared.startup

import com.garvarex.shared.authentication.entities.DeviceInfo
import kotlinx.coroutines.flow.Flow

interface DeviceInfoRepository {
    val deviceInfo: Flow<DeviceInfo>
}

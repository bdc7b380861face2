/*
 * Exposes the current device's info as a flow by subscribing to the device-info GraphQL query and
 * converting each successful response into a DeviceInfo.
 */
package com.garvarex.mdm.launcher.startup

import com.garvarex.gqlclient.GqlClient
import com.garvarex.gqlclient.GqlResult
import com.garvarex.mdm.launcher.MEMDeviceInfoQuery
import com.garvarex.mdm.launcher.startup.converters.GqlDeviceInfoConverter
import com.garvarex.shared.authentication.entities.DeviceInfo
import com.garvarex.shared.startup.DeviceInfoRepository
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * There is one instance, so the flow is built once at construction and shared by every caller.
 */
@Singleton
class GqlDeviceInfoRepository @Inject constructor(
    gqlClient: GqlClient
) : DeviceInfoRepository {
    // Only successful results carrying data are converted and emitted.
    override val deviceInfo: Flow<DeviceInfo> = gqlClient.subscribe(MEMDeviceInfoQuery()).mapNotNull { result ->
        if (result is GqlResult.Success) {
            (result.data as MEMDeviceInfoQuery.Data?)?.let { GqlDeviceInfoConverter.convertInbound(it) }
        } else {
            // Errors map to null, which mapNotNull drops, so a failure emits nothing.
            null
        }
    }
}

/*
 * Turns a device-info query response into a DeviceInfo holding organization id and device id, or
 * null when no current device is returned.
 */
package com.garvarex.mdm.launcher.startup.converters

import com.garvarex.mdm.launcher.MEMDeviceInfoQuery
import com.garvarex.shared.Converter
import com.garvarex.shared.authentication.entities.DeviceInfo

object GqlDeviceInfoConverter : Converter<DeviceInfo?, MEMDeviceInfoQuery.Data> {

    override fun convertInbound(outerType: MEMDeviceInfoQuery.Data) = outerType.currentMdmDevice?.run {
        DeviceInfo(orgId, id)
    }
}

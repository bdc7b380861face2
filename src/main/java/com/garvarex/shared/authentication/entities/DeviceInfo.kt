/*
 * Identifies a device by its numeric org id and string device id.
 */
package com.garvarex.shared.authentication.entities

data class DeviceInfo(
    val orgId: Long,
    val deviceId: String
)

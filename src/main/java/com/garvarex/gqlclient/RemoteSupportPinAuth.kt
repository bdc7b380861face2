/*
 * Credential set pairing a numeric pin with mdmDeviceId and driverId.
 */
package com.garvarex.gqlclient

data class RemoteSupportPinAuth(
    val pin: Int,
    val mdmDeviceId: String,
    val driverId: Long,
): AuthCredentials()

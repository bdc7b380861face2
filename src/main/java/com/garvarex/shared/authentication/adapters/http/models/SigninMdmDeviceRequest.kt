/*
 * Defines the JSON body for signing in an MDM device, with each property mapped to a snake_case
 * key through SerialName.
 */
package com.garvarex.shared.authentication.adapters.http.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class SigninMdmDeviceRequest(
    @SerialName("org_id") val orgId: Long,
    @SerialName("mdm_device_id") val mdmDeviceId: String,
    @SerialName("auth_token") val authToken: String,
    @SerialName("app_name") val appName: String,
    @SerialName("app_version") val appVersion: String,
)

package com.garvarex.shared.environment

/**
 * Device and build facts, abstracted from the Android Build and DevicePolicyManager calls.
 */
interface Environment {
    fun isDebug(): Boolean

    /**
     * A way to force enable the monitoring service.
     */
    val forceEnableMonitoring: Boolean

    val buildType: String
    val osVersion: String
    /**
     * SDK level as an integer, for version checks; osVersion is only the release string.
     */
    val buildSdkVersion: Int

    val brand: String
    val model: String

    /**
     * Checks if the device is enrolled using the DevicePolicyManager.
     */
    fun isEnrolled(): Boolean
}

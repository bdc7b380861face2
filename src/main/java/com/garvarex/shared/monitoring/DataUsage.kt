package com.garvarex.shared.monitoring

/**
 * Byte counts of this app's traffic.
 */
data class DataUsage(
    val bytesSent: Long,
    val bytesReceived: Long,
)

interface DataUsageProvider {
    fun dataUsage(): DataUsage
}

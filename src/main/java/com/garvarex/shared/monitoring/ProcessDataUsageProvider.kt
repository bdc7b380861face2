/*
 * Reads this process's network traffic from the TrafficStats byte counters for the app's UID,
 * which is looked up once when the provider is built.
 */
package com.garvarex.shared.monitoring

import android.net.TrafficStats
import android.os.Process
import javax.inject.Inject

class ProcessDataUsageProvider @Inject constructor() : DataUsageProvider {
    private val uid = Process.myUid()

    override fun dataUsage(): DataUsage {
        val received = TrafficStats.getUidRxBytes(uid)
        val sent = TrafficStats.getUidTxBytes(uid)

        return DataUsage(
            bytesSent = sent,
            bytesReceived = received,
        )
    }
}

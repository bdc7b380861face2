package com.garvarex.shared.monitoring

import com.garvarex.shared.Scheduler
import java.util.concurrent.ScheduledFuture
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.minutes

/**
 * Reads the data usage on a fixed interval and reports the bytes sent and received since the last
 * read.
 */
@Singleton
class DataUsageRepository @Inject constructor(
    private val scheduler: Scheduler,
    private val dataUsageProvider: DataUsageProvider,
) {
    private var polling: ScheduledFuture<*>? = null

    /**
     * The first read reports everything counted before it.
     */
    private var lastRead = DataUsage(bytesSent = 0, bytesReceived = 0)

    @Synchronized
    fun startPolling(event: MonitoringEvent) {
        polling?.cancel(false)
        polling = scheduler.scheduleOnInterval(PollingInterval) { report(event) }
    }

    @Synchronized
    fun stopPolling() {
        polling?.cancel(false)
        polling = null
    }

    private fun report(event: MonitoringEvent) {
        val current = dataUsageProvider.dataUsage()
        Monitoring.incr(
            event,
            mapOf(
                "bytesSent" to current.bytesSent - lastRead.bytesSent,
                "bytesReceived" to current.bytesReceived - lastRead.bytesReceived,
            ),
        )
        lastRead = current
    }

    companion object {
        val PollingInterval = 15.minutes
    }
}

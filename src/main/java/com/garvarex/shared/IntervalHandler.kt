/*
 * Start and stop contract for a repeating task, which DefaultHandler implements.
 */
package com.garvarex.shared

@Deprecated("Use Scheduler.scheduleOnInterval to schedule reoccurring tasks with a delay.")
interface IntervalHandler {
    fun start()

    fun stop()
}

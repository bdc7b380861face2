/*
 * Runs delayed or repeating jobs on one shared thread pool, and can drop jobs still waiting in its
 * queue.
 */
package com.garvarex.shared

import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.time.Duration

class Scheduler @Inject constructor() {
    /**
     * The pool size equals the CPU count, so eight cores give eight threads.
     */
    private val THREAD_POOL_SIZE = Runtime.getRuntime().availableProcessors()
    private val executor = ScheduledThreadPoolExecutor(THREAD_POOL_SIZE)


    fun schedule(delay: Duration, job: () -> Unit): ScheduledFuture<*> =
        executor.schedule(job, delay.inWholeMilliseconds, TimeUnit.MILLISECONDS)


    /**
     * The first run starts at once; an interval under one millisecond truncates to zero, which the
     * executor rejects with IllegalArgumentException.
     */
    fun scheduleOnInterval(interval: Duration, job: () -> Unit): ScheduledFuture<*> =
        executor.scheduleAtFixedRate(job, 0L, interval.inWholeMilliseconds, TimeUnit.MILLISECONDS)


    fun clear() {
        // Removes only queued tasks; a job already running is not stopped.
        executor.queue.clear()
    }

}

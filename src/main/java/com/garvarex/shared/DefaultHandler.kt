/*
 * Runs a callback repeatedly on the main thread. start posts the runnable at once, and each run
 * calls the callback and re-posts itself after delay milliseconds while isRunning is true. stop
 * clears the flag and removes every pending post on the handler.
 */
package com.garvarex.shared

import android.os.Handler
import android.os.Looper

@Deprecated("Use Scheduler.scheduleOnInterval to schedule reoccurring tasks with a delay.")
class DefaultHandler(val callback: () -> Unit, val delay: Long) : IntervalHandler {
    private var isRunning = false
    var handler = Handler(Looper.getMainLooper())

    private val runnable =
        object : Runnable {
            override fun run() {
                if (isRunning) {
                    callback()
                    handler.postDelayed(this, delay)
                }
            }
        }

    override fun start() {
        if (!isRunning) {
            isRunning = true
            handler.post(runnable)
        }
    }

    override fun stop() {
        if (isRunning) {
            isRunning = false
            handler.removeCallbacksAndMessages(null)
        }
    }
}

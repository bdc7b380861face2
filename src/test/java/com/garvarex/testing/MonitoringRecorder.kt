/*
 * Timber tree that keeps Monitoring's event lines, with the prefix removed, for tests to assert
 * on; plant() makes it the only recorder.
 */
package com.garvarex.testing

import java.util.concurrent.CopyOnWriteArrayList
import timber.log.Timber

/**
 * Collects the events Monitoring reports to the app's log: "event NAME result=R attributes={...}".
 */
class MonitoringRecorder : Timber.Tree() {
    /**
     * Written from any thread that logs, such as scheduler threads, while the test reads it.
     */
    val events = CopyOnWriteArrayList<String>()

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (message.startsWith("event ")) events += message.removePrefix("event ")
    }

    /**
     * The trailing space keeps one name from matching a longer name that merely starts with it.
     */
    fun named(name: String): List<String> = events.filter { it.startsWith("$name ") }

    companion object {
        fun plant(): MonitoringRecorder = MonitoringRecorder().also { recorder ->
            Timber.forest().filterIsInstance<MonitoringRecorder>().forEach(Timber::uproot)
            Timber.plant(recorder)
        }
    }
}

/*
 * Timber tree that prefixes every tag with "SAM.", writes lines to Logcat only in debug builds and
 * always passes them to Monitoring.log as Sentry breadcrumbs.
 */
package com.garvarex.shared.monitoring

import android.util.Log
import com.garvarex.shared.environment.Environment
import timber.log.Timber

class SAMTree(
    private val environment: Environment,
) : Timber.DebugTree() {

    private val TAG_PREFIX = "SAM."

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // A null tag becomes "SAM.null".
        val prefixedTag = TAG_PREFIX + tag
        val priorityStr = when (priority) {
            Log.VERBOSE -> "V"
            Log.DEBUG -> "D"
            Log.INFO -> "I"
            Log.WARN -> "W"
            Log.ERROR -> "E"
            Log.ASSERT -> "A"
            else -> "?"
        }
        // For example, WARN with tag Net gives "[W] SAM.Net".
        val pattern = "[$priorityStr] $prefixedTag"

        if (environment.isDebug()) {
            super.log(priority, prefixedTag, message, t)
        }

        Monitoring.log(pattern, message, listOf(LogOutput.Firebase))
    }
}

/*
 * Name and timing of the refresh job: first run after 5 minutes, then every 12 hours.
 */
package com.garvarex.shared.authentication

import kotlin.time.DurationUnit
import kotlin.time.toDuration

object TokenRefreshWorkerConstants {
    const val JOB_NAME = "TOKEN_REFRESH_WORKER"
    val REPEAT_DELAY = 12.toDuration(DurationUnit.HOURS)
    val INITIAL_DELAY = 5.toDuration(DurationUnit.MINUTES)
}

@file:JvmName("TokenRefreshWorkerKt")

package com.garvarex.shared.authentication

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.Operation
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.garvarex.shared.authentication.TokenRefreshWorkerConstants.JOB_NAME
import kotlin.time.toJavaDuration

/**
 * UPDATE changes an existing job with this name in place instead of adding a second one, so
 * calling this repeatedly is fine.
 */
fun WorkManager.enqueueTokenRefreshWorker(): Operation =
    enqueueUniquePeriodicWork(
        JOB_NAME,
        ExistingPeriodicWorkPolicy.UPDATE,
        PeriodicWorkRequestBuilder<TokenRefreshWorker>(TokenRefreshWorkerConstants.REPEAT_DELAY.toJavaDuration())
            .setInitialDelay(TokenRefreshWorkerConstants.INITIAL_DELAY.toJavaDuration()).build()
    )

/**
 * Cancels by the same unique name used when enqueueing.
 */
fun WorkManager.cancelTokenRefreshWorker(): Operation = cancelUniqueWork(JOB_NAME)

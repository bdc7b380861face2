/*
 * Runs the token refresher as periodic background work and turns each outcome into a WorkManager
 * result plus a monitoring counter. doWork calls the refresher and routes its result to
 * emitSuccess or emitFailure. Each of those helpers logs, increments the periodic_token_refresh
 * event and returns the matching Result. The extension functions at the end schedule and cancel
 * the job under the one shared JOB_NAME.
 */
package com.garvarex.shared.authentication

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.Operation
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.garvarex.shared.Either
import com.garvarex.shared.Event
import com.garvarex.shared.authentication.TokenRefreshWorkerConstants.JOB_NAME
import com.garvarex.shared.authentication.interactors.GarvarexTokenRefresher
import com.garvarex.shared.monitoring.Monitoring
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlin.time.toJavaDuration
import timber.log.Timber

class TokenRefreshWorker @AssistedInject constructor(
    @Assisted ctx: Context,
    @Assisted workerParams: WorkerParameters,
    private val refresher: GarvarexTokenRefresher
) :
    CoroutineWorker(ctx, workerParams) {

    /**
     * didRefresh tells a real refresh apart from a run that found nothing to do; both count as
     * success.
     */
    private fun emitSuccess(didRefresh: Boolean): Result {
        Timber.d("TokenRefreshWorker success")

        Monitoring.incr(
            event = Event.periodic_token_refresh(
                result = Monitoring.Result.Success,
                didRefresh = didRefresh
            )
        )

        return Result.success()
    }

    private fun emitFailure(failureDescription: String): Result {
        Timber.d("TokenRefreshWorker failure: $failureDescription")

        Monitoring.incr(
            event = Event.periodic_token_refresh(
                result = Monitoring.Result.Failure,
                reason = failureDescription
            )
        )

        return Result.failure()
    }

    override suspend fun doWork(): Result {
        Timber.d("Starting TokenRefreshWorker")

        // Any Ok counts as a completed refresh.
        return when(val result = refresher(ignoreDebouncer = false)) {
            is Either.Ok -> emitSuccess(didRefresh = true)
            is Either.Err -> when (val error = result.value) {
                // A cookie not yet near expiry is not an error here: the run reports success with
                // didRefresh = false, so the job is not marked failed.
                GarvarexTokenRefresher.RefreshFailure.CurrentCookieNotNearExpiration -> emitSuccess(didRefresh = false)
                else -> emitFailure(error.name)
            }
        }
    }
}

/**
 * UPDATE keeps a single job under JOB_NAME, updating an existing request instead of adding a
 * second one.
 */
fun WorkManager.enqueueTokenRefreshWorker(): Operation =
    enqueueUniquePeriodicWork(
        JOB_NAME,
        ExistingPeriodicWorkPolicy.UPDATE,
        PeriodicWorkRequestBuilder<TokenRefreshWorker>(TokenRefreshWorkerConstants.REPEAT_DELAY.toJavaDuration())
            .setInitialDelay(TokenRefreshWorkerConstants.INITIAL_DELAY.toJavaDuration()).build()
    )

fun WorkManager.cancelTokenRefreshWorker(): Operation = cancelUniqueWork(JOB_NAME)

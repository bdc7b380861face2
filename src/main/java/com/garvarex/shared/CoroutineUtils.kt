/*
 * Provides coroutine helpers. retryOnFailure reruns an Either-returning block with a backoff after
 * each failure. repeatWithDelay turns a block into an endless cold Flow that emits each result and
 * then pauses.
 */
package com.garvarex.shared

import kotlin.math.pow
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

suspend fun <O, E> retryOnFailure(
    maxRetries: Int,
    delay: Duration,
    retryStrategy: RetryStrategy = RetryStrategy.Constant,
    block: suspend (Int) -> Either<O, E>,
): Either<O, E> {
    var attempt = 0
    // With maxRetries 3, attempts 1 and 2 run here, and the final call reuses attempt 2, so block
    // runs three times. With maxRetries of 1 or less, block runs once with attempt 0.
    while (attempt < maxRetries - 1) {
        attempt++
        val result = block(attempt)
        if (result.isOk) {
            return result
        } else {
            val backoff = when (retryStrategy) {
                is RetryStrategy.Exponential -> delay.times(retryStrategy.factor.pow(attempt - 1)).coerceAtMost(retryStrategy.maxDelay ?: Duration.INFINITE)
                RetryStrategy.Constant -> delay
                is RetryStrategy.Linear -> delay.times(attempt).coerceAtMost(retryStrategy.maxDelay ?: Duration.INFINITE)
            }
            kotlinx.coroutines.delay(backoff)
        }
    }

    // The last attempt's result is returned as is
    return block(attempt)
}

fun <T> repeatWithDelay(
    delay: Duration,
    block: suspend () -> T,
): Flow<T> = flow {
    // The first value is emitted at once, and the loop runs until the collector is cancelled.
    while (true) {
        emit(block())
        kotlinx.coroutines.delay(delay)
    }
}

/*
 * A closed set of retry delay policies; linear and exponential take an optional maximum delay, and
 * exponential also takes a factor.
 */
package com.garvarex.shared

import kotlin.time.Duration

sealed class RetryStrategy {
    data object Constant : RetryStrategy()
    data class Linear(val maxDelay: Duration? = null) : RetryStrategy()
    data class Exponential(val maxDelay: Duration? = null, val factor: Double = 2.0) : RetryStrategy()
}

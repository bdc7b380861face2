/*
 * Socket timing constants in seconds; delays start at 10 with exponent 2.0, capped at 900.
 */
package com.garvarex.gqlclient

object SocketOptions {
    const val PingIntervalSeconds = 30L
    const val PingTimeoutSeconds = 30L
    const val InitialDelaySeconds = 10L
    const val DelayExponent = 2.0
    const val MaximumDelaySeconds = 15L * 60L // max backoff is 15 minutes
}

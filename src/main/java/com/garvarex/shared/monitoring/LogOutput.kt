package com.garvarex.shared.monitoring

/**
 * Where Monitoring.log sends a line. Firebase is the remote crash-report log.
 */
enum class LogOutput {
    Firebase,
}

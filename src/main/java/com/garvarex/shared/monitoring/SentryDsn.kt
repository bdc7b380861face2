/*
 * Holds one Sentry DSN per MonitoringConfiguration, and SentryPlugin picks among them.
 */
package com.garvarex.shared.monitoring

data object SentryDsn {
    const val RemoteSupport = "<SENTRY_DSN_REMOTE_SUPPORT>"
    const val Agent = "<SENTRY_DSN_AGENT>"
    const val Launcher = "<SENTRY_DSN_LAUNCHER>"
}

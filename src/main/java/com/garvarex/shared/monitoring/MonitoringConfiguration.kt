package com.garvarex.shared.monitoring

/**
 * The app that reports; SentryPlugin picks the DSN from it.
 */
enum class MonitoringConfiguration {
    Agent,
    RemoteSupport,
    Launcher,
}

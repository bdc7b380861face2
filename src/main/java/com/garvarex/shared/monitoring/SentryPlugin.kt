/*
 * Starts the Sentry Android SDK when constructed: it picks the DSN by app configuration, tags
 * events with the build type and turns ANR detection on. Returning null from beforeSend drops
 * every event not at FATAL level, so breadcrumbs are sent only with fatal events.
 */
package com.garvarex.shared.monitoring

import android.content.Context
import com.garvarex.shared.environment.Environment
import io.sentry.Hint
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroid

class SentryPlugin(
    ctx: Context,
    config: MonitoringConfiguration,
    environment: Environment,
) {
    init {
        SentryAndroid.init(ctx) { options ->
            options.dsn = when(config) {
                MonitoringConfiguration.Agent -> SentryDsn.Agent
                MonitoringConfiguration.RemoteSupport -> SentryDsn.RemoteSupport
                MonitoringConfiguration.Launcher -> SentryDsn.Launcher
            }
            options.environment = environment.buildType
            options.isAnrEnabled = true
            // Only fatal events are reported
            options.beforeSend = SentryOptions.BeforeSendCallback { event: SentryEvent, _: Hint ->
                when (event.level) {
                    SentryLevel.FATAL -> event
                    else -> null
                }
            }
        }
    }
}

package com.garvarex.shared.monitoring

import android.content.Context
import android.util.Log
import com.garvarex.shared.Either
import com.garvarex.shared.environment.Environment
import io.sentry.Breadcrumb
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.util.concurrent.ConcurrentHashMap
import timber.log.Timber

/**
 * The app's one reporting point: events and log lines go to the app's log (Timber) and to Sentry as
 * breadcrumbs.
 */
object Monitoring {
    enum class Result {
        Success,
        Failure,
    }

    /**
     * Set with addAttribute and sent with every event, e.g. the device's org_id.
     */
    private val attributes = ConcurrentHashMap<String, String>()

    fun init(context: Context, configuration: MonitoringConfiguration, environment: Environment) {
        // One SAMTree at a time, even when a new Application instance initialises again.
        Timber.forest().filterIsInstance<SAMTree>().forEach(Timber::uproot)
        Timber.plant(SAMTree(environment))

        // A DSN that Sentry cannot parse leaves crash reporting off; the app starts all the same.
        Either.catch { SentryPlugin(context, configuration, environment) }
            .onErr { Log.w("Monitoring", "Crash reporting is off: ${it.message}") }
    }

    fun addAttribute(key: String, value: Any?) {
        if (value == null) attributes.remove(key) else attributes[key] = value.toString()
    }

    /**
     * Reports one occurrence of event under its class name, with its result, its own attributes,
     * extra and the attributes set with addAttribute.
     */
    fun incr(event: MonitoringEvent, extra: Map<String, Any?> = emptyMap()) {
        val data = attributes + event.attributes.mapValues { it.value.toString() } +
            extra.mapValues { it.value.toString() }
        val name = event.name
        val result = event.result
        Timber.i("event $name result=${result?.name} attributes=$data")
        Sentry.addBreadcrumb(
            Breadcrumb().apply {
                category = "metric"
                message = name
                setData("result", result?.name.toString())
                data.forEach { (key, value) -> setData(key, value) }
            },
        )
    }

    /**
     * Sends one log line to the outputs named. It never goes back through Timber, since SAMTree
     * calls this for every line Timber logs.
     */
    fun log(pattern: String, message: String, outputs: List<LogOutput>) {
        outputs.forEach { output ->
            when (output) {
                LogOutput.Firebase -> Sentry.addBreadcrumb(
                    Breadcrumb().apply {
                        category = "log"
                        level = SentryLevel.INFO
                        this.message = "$pattern $message"
                    },
                )
            }
        }
    }
}

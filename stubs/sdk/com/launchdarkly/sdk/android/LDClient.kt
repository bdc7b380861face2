/*
 * Stand-in for LaunchDarkly's Android client SDK (com.launchdarkly:launchdarkly-android-client-sdk
 * is not served here; LDUser, LDValue and the logging types come from the real
 * launchdarkly-java-sdk-common and launchdarkly-logging). It holds the flag values the flag service
 * sent; that service is not reachable from here, so none arrive and every variation answers its
 * default. Only the members the app calls.
 */
package com.launchdarkly.sdk.android

import android.app.Application
import com.launchdarkly.logging.LDLogAdapter
import com.launchdarkly.logging.LDLogLevel
import com.launchdarkly.logging.Logs
import com.launchdarkly.sdk.LDUser
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.LDValueType
import java.io.Closeable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

fun interface FeatureFlagChangeListener {
    fun onFeatureFlagChange(flagKey: String)
}

object LDAndroidLogging {
    @JvmStatic
    fun adapter(): LDLogAdapter = Logs.basic()
}

class PollingDataSourceBuilder internal constructor() {
    var pollIntervalMillis: Int = 5 * 60 * 1000
        private set

    fun pollIntervalMillis(millis: Int) = apply { pollIntervalMillis = millis }
}

class EventsBuilder internal constructor(val enabled: Boolean)

object Components {
    @JvmStatic
    fun pollingDataSource() = PollingDataSourceBuilder()

    @JvmStatic
    fun noEvents() = EventsBuilder(enabled = false)
}

class LDConfig private constructor(val mobileKey: String?, val logLevel: LDLogLevel) {
    class Builder {
        private var mobileKey: String? = null
        private var logLevel = LDLogLevel.INFO

        fun mobileKey(key: String) = apply { mobileKey = key }

        fun logAdapter(adapter: LDLogAdapter) = apply { }

        fun logLevel(level: LDLogLevel) = apply { logLevel = level }

        fun dataSource(dataSource: PollingDataSourceBuilder) = apply { }

        fun disableBackgroundUpdating(disable: Boolean) = apply { }

        fun diagnosticOptOut(optOut: Boolean) = apply { }

        fun events(events: EventsBuilder) = apply { }

        fun build() = LDConfig(mobileKey, logLevel)
    }
}

class LDClient private constructor(private var user: LDUser) : Closeable {
    /**
     * Flag values from the flag service, by key.
     */
    private val flags = ConcurrentHashMap<String, LDValue>()
    private val listeners = ConcurrentHashMap<String, CopyOnWriteArrayList<FeatureFlagChangeListener>>()

    fun boolVariation(key: String, defaultValue: Boolean): Boolean =
        flags[key]?.takeIf { it.type == LDValueType.BOOLEAN }?.booleanValue() ?: defaultValue

    fun intVariation(key: String, defaultValue: Int): Int =
        flags[key]?.takeIf { it.isNumber }?.intValue() ?: defaultValue

    fun stringVariation(key: String, defaultValue: String): String =
        flags[key]?.takeIf { it.isString }?.stringValue() ?: defaultValue

    fun identify(user: LDUser) {
        this.user = user
    }

    fun registerFeatureFlagListener(key: String, listener: FeatureFlagChangeListener) {
        listeners.getOrPut(key) { CopyOnWriteArrayList() }.add(listener)
    }

    fun unregisterFeatureFlagListener(key: String, listener: FeatureFlagChangeListener?) {
        listeners[key]?.remove(listener)
    }

    override fun close() {
        listeners.clear()
        flags.clear()
    }

    companion object {
        /**
         * startWaitSeconds is how long to wait for the first flags; none can arrive here.
         */
        @JvmStatic
        fun init(application: Application, config: LDConfig, user: LDUser, startWaitSeconds: Int): LDClient =
            LDClient(user)
    }
}

/*
 * Wraps the LaunchDarkly Android client as an injected singleton for reading feature flags. The
 * constructor builds a polling config and starts the client with an anonymous user carrying app
 * and OS details. identify later replaces that user with one holding optional org, device and
 * driver fields. Change listeners are tracked per flag, so each flag keeps at most one and close
 * can unregister them all before shutting the client down.
 */
package com.garvarex.shared

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.launchdarkly.logging.LDLogLevel
import com.launchdarkly.sdk.LDUser
import com.launchdarkly.sdk.LDValue
import com.launchdarkly.sdk.android.Components
import com.launchdarkly.sdk.android.FeatureFlagChangeListener
import com.launchdarkly.sdk.android.LDAndroidLogging
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.time.Duration.Companion.minutes
import kotlin.time.DurationUnit
import timber.log.Timber

const val MobileKey = "YOUR_LAUNCHDARKLY_MOBILE_KEY"

val MinLogLevel = LDLogLevel.WARN
/**
 * Thirty minutes in milliseconds, 1,800,000, used as the polling interval.
 */
val PollIntervalMs = 30.minutes.toInt(DurationUnit.MILLISECONDS)

@Singleton
class LaunchDarklyClient @Inject constructor(val application: Application) {
    private val ldConfig: LDConfig
    private val ctx: Context = application.applicationContext
    // Must stay below ctx, because property initializers run in declaration order and createUser
    // reads ctx, which would still be null if it were declared later.
    private val ldUser: LDUser = createUser(null)
    private val ldClient: LDClient
    val listeners = mutableMapOf<FeatureFlags, FeatureFlagChangeListener>()

    init {
        // Flags are fetched by polling, are not refreshed in the background, and no analytics or
        // diagnostic events are sent.
        val builder = LDConfig.Builder()
            .mobileKey(MobileKey)
            .logAdapter(LDAndroidLogging.adapter())
            .logLevel(MinLogLevel)
            .dataSource(Components.pollingDataSource().pollIntervalMillis(PollIntervalMs))
            .disableBackgroundUpdating(true)
            .diagnosticOptOut(true)
            .events(Components.noEvents())

        ldConfig = builder.build()

        // A start wait of 0 seconds returns without blocking on the first flag fetch, so early
        // getFlag calls may see cached values or the defaults.
        ldClient = LDClient.init(application, ldConfig, ldUser, 0)
    }

    fun identify(
        orgId: Long? = null,
        deviceId: String? = null,
        driverId: Int? = null
    ) {
        val fields: MutableMap<String, LDValue> = mutableMapOf()
        orgId?.let { fields["orgId"] = LDValue.of(it) }
        deviceId?.let { fields["emmDeviceId"] = LDValue.of(it) }
        driverId?.let { fields["driverId"] = LDValue.of(it) }

        // Builds a fresh user on each call, so any field left null is dropped. For example,
        // identify(orgId = 7) followed by identify(deviceId = "a") leaves only emmDeviceId.
        val updated = createUser(fields)
        ldClient.identify(updated)
    }

    fun getFlag(
        flag: FeatureFlags,
        default: Boolean = false
    ): Boolean {
        return ldClient.boolVariation(flag.key, default)
    }

    fun getFlag(
        flag: FeatureFlags,
        default: Int
    ): Int {
        return ldClient.intVariation(flag.key, default)
    }

    fun getFlag(
        flag: FeatureFlags,
        default: String
    ): String {
        return ldClient.stringVariation(flag.key, default)
    }

    fun registerFeatureFlagListener(flag: FeatureFlags, listener: FeatureFlagChangeListener) {
        // Removes any earlier listener for this flag first, so the client and the map each hold at
        // most one listener per flag.
        unregisterFeatureFlagListener(flag)
        ldClient.registerFeatureFlagListener(flag.key, listener)
        listeners[flag] = listener
    }

    private fun unregisterFeatureFlagListener(flag: FeatureFlags) {
        if (listeners.containsKey(flag)) {
            ldClient.unregisterFeatureFlagListener(flag.key, listeners[flag])
            listeners.remove(flag)
        }
    }

    @Throws(IOException::class)
    fun close() {
        // Iterate over a copy, since unregistering removes entries from the map.
        listeners.keys.toList().forEach { flag -> unregisterFeatureFlagListener(flag) }

        ldClient.close()
    }

    private fun getOSVersion(): String {
        return try {
            // Reads this app's own versionName, using "unknown" when it is null or the package is
            // not found.
            ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: "unknown"
        } catch (e: PackageManager.NameNotFoundException) {
            Timber.e(e, "Could not get the current app version")
            "unknown"
        }
    }

    private fun addEnvironment(userBuilder: LDUser.Builder) {
        userBuilder.custom("emmAppName", ctx.packageName)
        userBuilder.custom("emmAppVersion", getOSVersion())
        userBuilder.custom("OSVersion", Build.VERSION.SDK_INT)
    }

    private fun createUser(custom: MutableMap<String, LDValue>?): LDUser {
        // Every user shares the key "anonymous" and is marked anonymous, so only the custom
        // attributes set below tell users apart.
        val userBuilder: LDUser.Builder =
            LDUser.Builder("anonymous").anonymous(true)

        userBuilder.privateCustom("os", 0)
        userBuilder.privateCustom("device", 0)

        addEnvironment(userBuilder)

        custom?.forEach { field ->
            userBuilder.custom(field.key, field.value)
        }

        Timber.d("Created a new Launch Darkly user")
        return userBuilder.build()
    }
}

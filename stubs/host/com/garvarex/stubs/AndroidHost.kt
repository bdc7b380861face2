/*
 * Plays Android's part for the app under Robolectric, for the tests and the start command: starts
 * the backend and vehicle gateway stand-ins on a device record, installs the record's launchable
 * apps into the shadow package manager, registers the key store stand-in, delivers the backend's
 * pushes to MessagingService as Android would, and idles the main looper while the app works.
 * The Application is created lazily (@LazyApplication), so start() runs before its onCreate.
 */
package com.garvarex.stubs

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import com.garvarex.mdm.launcher.AppController
import com.garvarex.shared.authentication.MessagingService
import com.google.firebase.messaging.RemoteMessage
import java.io.File
import java.time.Duration
import kotlinx.coroutines.cancel
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class AndroidHost(recordFile: File = DefaultRecord) : AutoCloseable {
    val record = DeviceRecord.copyOf(recordFile)
    val backend = BackendStandIn(record)
    val vehicleGateway = VehicleGatewayStandIn(record)

    /**
     * Every push the backend sent, in order.
     */
    val pushes = mutableListOf<Map<String, String>>()

    /**
     * Starts the stand-ins and makes the record's apps installed; the app is not started yet.
     */
    fun start(deliverPushes: Boolean = true): AndroidHost = apply {
        KeystoreStandIn.register()
        backend.onPush = { push ->
            pushes += push
            if (deliverPushes) Handler(Looper.getMainLooper()).post { deliverPush(push) }
        }
        backend.start()
        vehicleGateway.start()
        val apps = record.snapshot().getJSONArray("apps")
        for (i in 0 until apps.length()) {
            val app = apps.getJSONObject(i)
            installApp(app.getString("package"), app.getString("label"))
        }
    }

    /**
     * The app: Robolectric creates it and runs its onCreate on first use.
     */
    val app: AppController get() = RuntimeEnvironment.getApplication() as AppController

    fun installApp(packageName: String, label: String, notify: Boolean = false) {
        val shadowPackageManager = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val component = ComponentName(packageName, "$packageName.MainActivity")
        shadowPackageManager.addActivityIfNotPresent(component).apply {
            nonLocalizedLabel = label
            applicationInfo.nonLocalizedLabel = label
            shadowPackageManager.addOrUpdateActivity(this)
        }
        shadowPackageManager.addIntentFilterForActivity(
            component,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
        )
        if (notify) notifyLauncherApps { notifyPackageAdded(packageName) }
    }

    fun removeApp(packageName: String) {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.packageManager).removeActivity(ComponentName(packageName, "$packageName.MainActivity"))
        notifyLauncherApps { notifyPackageRemoved(packageName) }
    }

    private fun notifyLauncherApps(notify: org.robolectric.shadows.ShadowLauncherApps.() -> Unit) {
        val context = RuntimeEnvironment.getApplication()
        shadowOf(context.getSystemService(android.content.pm.LauncherApps::class.java)).notify()
    }

    /**
     * Hands one push to MessagingService, as Android does with a message for this app.
     */
    fun deliverPush(data: Map<String, String>) {
        Robolectric.buildService(MessagingService::class.java).create().get().onMessageReceived(RemoteMessage(data))
    }

    fun idleUntil(timeoutMs: Long = 30_000, condition: () -> Boolean) = idleMainLooperUntil(timeoutMs, condition)

    /**
     * Stops the app's background work and the stand-ins, so nothing leaks into the next run.
     */
    override fun close() {
        runCatching { app.scope.cancel() }
        vehicleGateway.close()
        backend.close()
    }

    companion object {
        val DefaultRecord = File("stubs/record.json")
    }
}

/**
 * Runs the main looper, its clock kept in step with real time, until condition holds; false when it
 * does not within the timeout.
 */
fun idleMainLooperUntil(timeoutMs: Long = 30_000, condition: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + timeoutMs
    var last = System.currentTimeMillis()
    while (System.currentTimeMillis() < deadline) {
        val now = System.currentTimeMillis()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
        last = now
        if (condition()) return true
        Thread.sleep(20)
    }
    return false
}

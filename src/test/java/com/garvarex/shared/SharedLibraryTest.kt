/*
 * Unit checks for the shared helpers: the Either result type, retry and repeat loops, the
 * Scheduler, time conversion, permission and package lookups, the LaunchDarkly client's defaults
 * and listener map, and Monitoring with its data-usage polling. Coroutine timings run under
 * runTest, whose virtual clock makes delays pass instantly while currentTime still advances, so
 * exact millisecond lists can be asserted. The Scheduler and monitoring tests use real threads and
 * wait on latches or waitFor instead. Monitoring output is captured by a MonitoringRecorder
 * planted in Timber.
 */
package com.garvarex.shared

import android.Manifest
import android.app.Application
import com.garvarex.shared.monitoring.DataUsage
import com.garvarex.shared.monitoring.DataUsageProvider
import com.garvarex.shared.monitoring.DataUsageRepository
import com.garvarex.shared.monitoring.LogOutput
import com.garvarex.shared.monitoring.Monitoring
import com.garvarex.shared.monitoring.MonitoringEvent
import com.garvarex.testing.MonitoringRecorder
import com.launchdarkly.sdk.android.FeatureFlagChangeListener
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SharedLibraryTest {
    @Test
    fun eitherMapsFoldsAndCatches() {
        val ok: Either<Int, String> = Either.Ok(2)
        val err: Either<Int, String> = Either.Err("no")
        // map only transforms Ok and passes an Err through unchanged; mapErr does the opposite.
        assertEquals(Either.Ok(4), ok.map { it * 2 })
        assertEquals(err, err.map { it * 2 })
        assertEquals(Either.Err(2), err.mapErr { it.length })
        assertEquals(Either.Err("odd"), ok.flatMap { Either.Err("odd") })
        assertEquals(Either.Ok(0), err.flatMapErr { Either.Ok(0) })
        assertEquals("ok 2", ok.fold({ "ok $it" }, { "err $it" }))
        assertEquals("err no", err.fold({ "ok $it" }, { "err $it" }))
        assertEquals(null, err.okOrNull())
        // catch turns a thrown exception into an Err holding it; error() throws
        // IllegalStateException.
        assertTrue(Either.catch { error("boom") }.errOrNull() is IllegalStateException)
        assertEquals(Either.unitErr, false.asError())
    }

    @Test
    fun retryOnFailureBacksOffAsItsStrategySays() = runTest {
        suspend fun attemptTimes(strategy: RetryStrategy): List<Long> {
            val start = currentTime
            val times = mutableListOf<Long>()
            // The block gets the attempt index and always fails, so after four attempts the last
            // Err holds 3, while times records when each attempt started.
            val result = retryOnFailure(4, 1.seconds, strategy) { times += currentTime - start; Either.Err(it) }
            assertEquals(Either.Err(3), result)
            return times
        }
        // Constant waits the base 1000 ms before every retry.
        assertEquals(listOf(0L, 1000, 2000, 3000), attemptTimes(RetryStrategy.Constant))
        // The gaps are 1000, 2000, then 2500: the delay grows by the base at each retry but stops
        // at the 2500 ms given.
        assertEquals(listOf(0L, 1000, 3000, 5500), attemptTimes(RetryStrategy.Linear(2500.milliseconds)))
        // The gaps are 1000, 2000, then 3000: the delay doubles at each retry but stops at the 3 s
        // given.
        assertEquals(listOf(0L, 1000, 3000, 6000), attemptTimes(RetryStrategy.Exponential(3.seconds)))

        var calls = 0
        assertEquals(Either.Ok(2), retryOnFailure(5, 1.seconds) { calls++; if (it == 2) Either.Ok(it) else Either.Err(it) })
        assertEquals(2, calls)
        // With one attempt there is no retry, and the result is the Err of attempt 0.
        assertEquals(Either.Err(0), retryOnFailure(1, 1.seconds) { Either.Err(it) })
    }

    @Test
    fun repeatWithDelayEmitsAtOnceThenAfterEachDelay() = runTest {
        val start = currentTime
        // The values are the virtual times of each emission: the first at once, then one every 500
        // ms.
        assertEquals(listOf(0L, 500, 1000), repeatWithDelay(500.milliseconds) { currentTime - start }.take(3).toList())
    }

    @Test
    fun schedulerRunsOnceAfterADelayAndOnAnInterval() {
        val scheduler = Scheduler()
        val once = CountDownLatch(1)
        scheduler.schedule(50.milliseconds) { once.countDown() }
        // Real threads run the task, so the test waits on a latch for up to two seconds.
        assertTrue(once.await(2, TimeUnit.SECONDS))
        val ticks = CountDownLatch(3)
        val future = scheduler.scheduleOnInterval(20.milliseconds) { ticks.countDown() }
        assertTrue(ticks.await(2, TimeUnit.SECONDS))
        // Cancelling the returned future stops the interval task so it does not run into the later
        // checks.
        future.cancel(false)

        val ran = AtomicInteger()
        scheduler.schedule(200.milliseconds) { ran.incrementAndGet() }
        // clear() drops the task still pending; sleeping past its 200 ms delay then shows it never
        // ran.
        scheduler.clear()
        Thread.sleep(400)
        assertEquals(0, ran.get())
    }

    @Test
    fun timeConvertsBetweenMillisecondsStringsAndCookieExpiries() {
        val ms = 1_700_000_000_123L
        // A millisecond value survives a round trip through the time type, milliseconds included.
        assertEquals(ms, Time.timeToMs(Time.msToTime(ms)))
        // The format is ISO 8601 in UTC with three fractional digits and a Z suffix.
        assertEquals("2023-11-14T22:13:20.123Z", Time.timeToString(Time.msToTime(ms)))
        assertEquals(ms, Time.timeToMs(Time.stringToTime("2023-11-14T22:13:20.123Z")))
        val locale = Locale.getDefault()
        try {
            // Cookie expiries are English whatever the device's language.
            Locale.setDefault(Locale.GERMANY)
            assertEquals(1_445_412_480_000L, Time.timeToMs(Time.cookieExpirationPayloadStringToTime("Wed, 21 Oct 2015 07:28:00 GMT")))
        } finally {
            Locale.setDefault(locale)
        }
        // since takes a past millisecond time and returns the milliseconds elapsed, at least 1000
        // here.
        assertTrue(Time.since(Time.nowMs() - 1000) >= 1000)
    }

    @Test
    fun permissionsAndInstalledAppsAreReadFromThePackageManager() {
        val app = RuntimeEnvironment.getApplication()
        // Robolectric's application starts with no runtime permissions granted, and
        // grantPermissions then makes the check pass.
        assertFalse(Permissions.hasPermission(app, Manifest.permission.CAMERA))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        assertTrue(Permissions.hasPermission(app, Manifest.permission.CAMERA))
        // The test app's own package counts as installed; an unknown package name does not.
        assertTrue(app.isAppInstalled(app.packageName))
        assertFalse(app.isAppInstalled("com.example.not.installed"))
    }

    @Test
    fun launchDarklyFlagsAnswerTheirDefaultsAndKeepOneListenerPerFlag() {
        val client = LaunchDarklyClient(RuntimeEnvironment.getApplication())
        // Each call returns the default it was given, for boolean, integer and string flags alike.
        assertTrue(client.getFlag(FeatureFlags.REMOTE_SUPPORT_MDM_ONLY, default = true))
        assertEquals(7, client.getFlag(FeatureFlags.REMOTE_SUPPORT_WEBRTC_RECONNECT, default = 7))
        assertEquals("turn", client.getFlag(FeatureFlags.REMOTE_ACCESS_FORCE_USE_TURN_SERVER, default = "turn"))

        val first = FeatureFlagChangeListener { }
        val second = FeatureFlagChangeListener { }
        client.registerFeatureFlagListener(FeatureFlags.REMOTE_SUPPORT_MDM_ONLY, first)
        client.registerFeatureFlagListener(FeatureFlags.REMOTE_SUPPORT_MDM_ONLY, second)
        // A second registration for the same flag replaces the first, so the map keeps one
        // listener per flag.
        assertEquals(mapOf(FeatureFlags.REMOTE_SUPPORT_MDM_ONLY to second), client.listeners)
        client.identify(orgId = 42, deviceId = "mdm-device-1")
        client.close()
        // close empties the listener map.
        assertTrue(client.listeners.isEmpty())
    }

    /**
     * The expected event strings show it reported under this object's name, test_event, with its
     * own attribute kind=unit.
     */
    private object test_event : MonitoringEvent(Monitoring.Result.Success, mapOf("kind" to "unit"))

    @Test
    fun monitoringReportsEventsWithTheirAttributesAndDataUsageSinceTheLastRead() {
        val recorder = MonitoringRecorder.plant()
        /**
         * A null value adds nothing: mdm_device_id never shows up in the recorded attributes.
         */
        Monitoring.addAttribute("mdm_device_id", null)
        Monitoring.addAttribute("org_id", 42)
        Monitoring.incr(test_event)
        Monitoring.addAttribute("org_id", null)
        Monitoring.log("[I] SAM.tag", "a line", listOf(LogOutput.Firebase))
        /**
         * Global attributes come before the event's own, and the log call produces no event.
         */
        assertEquals(listOf("test_event result=Success attributes={org_id=42, kind=unit}"), recorder.events)

        val usage = AtomicInteger(100)
        /**
         * A provider whose totals the test changes through usage: bytes sent are the value, bytes
         * received twice it.
         */
        val repository = DataUsageRepository(Scheduler(), object : DataUsageProvider {
            override fun dataUsage() = usage.get().toLong().let { DataUsage(bytesSent = it, bytesReceived = it * 2) }
        })
        repository.startPolling(test_event)
        /**
         * The poll runs on the Scheduler's threads, so the test waits for its event.
         */
        assertTrue(waitFor { recorder.events.size == 2 })
        repository.stopPolling()
        usage.set(130)
        repository.startPolling(test_event)
        assertTrue(waitFor { recorder.events.size == 3 })
        repository.stopPolling()
        /**
         * org_id was cleared, so only the event and usage attributes remain, and the first poll
         * reports the full 100 and 200.
         */
        assertEquals("test_event result=Success attributes={kind=unit, bytesSent=100, bytesReceived=200}", recorder.events[1])
        /**
         * After usage moves to 130, the next report is the difference since the last read: 130
         * minus 100 gives 30 sent and 60 received.
         */
        assertEquals("test_event result=Success attributes={kind=unit, bytesSent=30, bytesReceived=60}", recorder.events[2])
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        // Checks up to 100 times, 20 ms apart, so it gives up after about two seconds.
        repeat(100) { if (condition()) return true; Thread.sleep(20) }
        return false
    }
}

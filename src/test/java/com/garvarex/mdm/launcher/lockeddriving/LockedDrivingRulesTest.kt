/*
 * Unit tests of the locked-driving rules in virtual time. VgLockedDrivingRepository turns a speed
 * flow and a configuration flow into lock states, and the tests change a MutableStateFlow speed
 * while advancing the test scheduler to check hold durations. Other tests cover the converter from
 * the GraphQL config and VgVehicleInfoProvider over real HTTP, first with nothing listening and
 * then with a gateway backed by a copy of the default device record. A plain Application is
 * configured, so no app host is involved.
 */
package com.garvarex.mdm.launcher.lockeddriving

import android.app.Application
import com.garvarex.mdm.launcher.MEMSafetyModeTemplateQuery
import com.garvarex.mdm.launcher.lockeddriving.converters.GqlLockedDrivingConfigConverter
import com.garvarex.mdm.launcher.lockeddriving.vg.StaticVgEndpointProvider
import com.garvarex.mdm.launcher.lockeddriving.vg.VehicleInfoProvider
import com.garvarex.mdm.launcher.lockeddriving.vg.VgVehicleInfoProvider
import com.garvarex.stubs.AndroidHost
import com.garvarex.stubs.DeviceRecord
import com.garvarex.stubs.VehicleGatewayStandIn
import com.garvarex.testing.MonitoringRecorder
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LockedDrivingRulesTest {
    /**
     * Locking needs at least 10 mph held for 5 s, unlocking needs at most 3 mph held for 8 s, and
     * speeds in between keep the current state.
     */
    private val launcherConfig = LockedDrivingConfiguration(
        lockSpeedMph = 10.0,
        lockDuration = 5.seconds,
        unlockSpeedMph = 3.0,
        unlockDuration = 8.seconds,
        behavior = LockedDrivingBehavior.Launcher,
    )

    /**
     * The providers are anonymous objects: speed is the given state flow and the config is a
     * one-value flow.
     */
    private fun repository(speed: MutableStateFlow<Double>, config: LockedDrivingConfiguration) =
        VgLockedDrivingRepository(
            object : VehicleInfoProvider { override val speedMph = speed },
            object : LockedDrivingConfigProvider { override val lockedDrivingConfig = flowOf(config) },
        )

    @Test
    fun lockAndUnlockNeedTheirSpeedForTheirWholeDurationAndSpeedsBetweenKeepTheState() = runTest {
        val speed = MutableStateFlow(0.0)
        val states = mutableListOf<LockedDrivingState>()
        // The collector is launched in the runTest scope, so it shares the virtual clock, and
        // runCurrent lets it take the initial state.
        val job = launch { repository(speed, launcherConfig).lockedDrivingState.collect { states += it } }
        runCurrent()
        assertEquals(listOf<LockedDrivingState>(LockedDrivingState.Unlocked), states)

        speed.value = 10.0 // at the lock speed, but only for part of the lock duration
        advanceTimeBy(4_000)
        speed.value = 5.0
        advanceTimeBy(10_000)
        // 10 mph lasted only 4 of the 5 s and 5 mph is below the lock speed, so only Unlocked has
        // been emitted.
        assertEquals(1, states.size)

        speed.value = 12.0
        // advanceTimeBy does not run work due exactly at the target time, so 5,001 ms lets a 5,000
        // ms hold complete.
        advanceTimeBy(5_001)
        assertEquals(LockedDrivingState.Locked(LockedDrivingBehavior.Launcher), states.last())

        speed.value = 5.0 // between the thresholds: still locked
        advanceTimeBy(20_000)
        // The two states so far are Unlocked and then Locked; 20 s at 5 mph adds none.
        assertEquals(2, states.size)

        speed.value = 3.0
        // At exactly 3.0 the unlock speed counts as reached.
        advanceTimeBy(8_001)
        assertEquals(LockedDrivingState.Unlocked, states.last())

        // Readings above the lock speed that arrive more often than the lock duration lock too.
        speed.value = 12.0
        advanceTimeBy(2_000)
        speed.value = 14.0
        advanceTimeBy(2_000)
        speed.value = 12.0
        advanceTimeBy(1_001)
        // 2,000 + 2,000 + 1,001 ms above 10 mph totals 5,001 ms, so changes within that window do
        // not restart the lock hold.
        assertEquals(LockedDrivingState.Locked(LockedDrivingBehavior.Launcher), states.last())
        job.cancel()
    }

    @Test
    fun behaviorNoneNeverLocks() = runTest {
        val speed = MutableStateFlow(50.0)
        val states = mutableListOf<LockedDrivingState>()
        val job = launch {
            repository(speed, launcherConfig.copy(behavior = LockedDrivingBehavior.None)).lockedDrivingState.collect { states += it }
        }
        // 50 mph for 60 s is far past the lock rules, yet only the initial Unlocked appears.
        advanceTimeBy(60_000)
        assertEquals(listOf<LockedDrivingState>(LockedDrivingState.Unlocked), states)
        job.cancel()
    }

    @Test
    fun converterTakesMphAndSecondsAndPicksTheBehaviorByPrecedence() {
        fun config(app: String?, deepLink: String?, behavior: String?) =
            GqlLockedDrivingConfigConverter.convertInbound(
                MEMSafetyModeTemplateQuery.LauncherConfig(app, deepLink, behavior, 15, 20, 4, 30),
            )
        assertEquals(
            LockedDrivingConfiguration(15.0, 20.seconds, 4.0, 30.seconds, LockedDrivingBehavior.App("a")),
            config("a", "d", "AlwaysLaunchDrivingScreen"),
        )
        // An app wins over a deep link, a deep link wins over AlwaysLaunchDrivingScreen, and any
        // other behavior string gives None.
        assertEquals(LockedDrivingBehavior.DeepLink("d"), config(null, "d", "AlwaysLaunchDrivingScreen").behavior)
        assertEquals(LockedDrivingBehavior.Launcher, config(null, null, "AlwaysLaunchDrivingScreen").behavior)
        assertEquals(LockedDrivingBehavior.None, config(null, null, "Other").behavior)
    }

    @Test
    fun anUnreachableGatewayGivesSpeedZeroAndOnlyOtherFailuresAreCounted() = runBlocking {
        val monitoring = MonitoringRecorder.plant()
        // Nothing listens at the gateway's address: a network failure, not counted.
        assertEquals(0.0, VgVehicleInfoProvider(OkHttpClient(), StaticVgEndpointProvider()).speedMph.first(), 0.0)
        assertTrue(monitoring.named("vg_client").isEmpty())
        // A gateway that answers what is no vehicle info is a failure worth counting.
        val record = DeviceRecord.copyOf(AndroidHost.DefaultRecord)
        record.update { getJSONObject("vehicle").put("current_speed_milli_knots", "fast") }
        // use closes the gateway when the block ends, even if an assertion fails.
        VehicleGatewayStandIn(record).use { gateway ->
            gateway.start()
            assertEquals(0.0, VgVehicleInfoProvider(OkHttpClient(), StaticVgEndpointProvider()).speedMph.first(), 0.0)
            assertTrue(monitoring.named("vg_client").single().startsWith("vg_client result=Failure"))

            // Polls the gateway refuses give speed zero and hand their connection back each time.
            record.update { getJSONObject("vehicle").put("status", 503) }
            val client = OkHttpClient()
            repeat(3) { assertEquals(0.0, VgVehicleInfoProvider(client, StaticVgEndpointProvider()).speedMph.first(), 0.0) }
            // A single pooled connection after three polls on one client shows that each refused
            // response was closed and its connection reused.
            assertEquals(1, client.connectionPool.connectionCount())
        }
    }
}

/*
 * Runs GqlClient, Auth and InvalidationClient end to end under Robolectric, over HTTP and a
 * socket, against a local backend that answers from a DeviceRecord. setUp builds persistence, the
 * host and endpoint providers and the shared OkHttpClient through the app's own module providers,
 * then Auth, with a monitor that appends every event, and then GqlClient. The tests cover each
 * sign-in kind, CSRF retries, result and metric mapping, the interceptor, network failure, and the
 * invalidation socket's firing, ping timeout and reconnect backoff. tearDown cancels the shared
 * scope and closes the backend.
 */
package com.garvarex.gqlclient

import android.app.Application
import android.os.Looper
import com.garvarex.gqlclient.hiltmodules.GqlModule
import com.garvarex.mdm.launcher.hiltmodules.EnvironmentModule
import com.garvarex.securepersistence.DataStorePersistence
import com.garvarex.securepersistence.MigrationPersistence
import com.garvarex.securepersistence.PersistenceV2Module
import com.garvarex.securepersistence.SecurePersistence
import com.garvarex.shared.Const
import com.garvarex.shared.authentication.cookie.GarvarexCookie
import com.garvarex.shared.authentication.cookie.InMemoryCookieProvider
import com.garvarex.shared.authentication.endpoint.RegionalAuthEndpointProvider
import com.garvarex.shared.authentication.endpoint.RegionalHostProvider
import com.garvarex.stubs.AndroidHost
import com.garvarex.stubs.BackendStandIn
import com.garvarex.stubs.DeviceRecord
import com.garvarex.stubs.KeystoreStandIn
import com.garvarex.stubs.idleMainLooperUntil
import com.garvarex.testing.MonitoringRecorder
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.withTimeout
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The gqlclient library wired with the app's own constructors and module providers, against the
 * backend stand-in.
 */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GqlClientTest {
    /**
     * Each test gets its own record. Changes made through record.update alter what the backend
     * answers on its next request.
     */
    private val record = DeviceRecord.copyOf(AndroidHost.DefaultRecord)
    private val backend = BackendStandIn(record)
    /**
     * A thread-safe list, so the monitor can append events from any thread while the test thread
     * reads them.
     */
    private val events = CopyOnWriteArrayList<GqlMonitorEvent>()
    /**
     * With SupervisorJob, a failing child coroutine does not cancel the others in the scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private lateinit var hostProvider: RegionalHostProvider
    private lateinit var auth: Auth
    private lateinit var httpClient: okhttp3.OkHttpClient
    private lateinit var client: GqlClient

    @Before
    fun setUp() {
        KeystoreStandIn.register()
        backend.start()
        val context = RuntimeEnvironment.getApplication()
        val persistence = SecurePersistence(context)
        hostProvider = RegionalHostProvider(MigrationPersistence(persistence, DataStorePersistence(PersistenceV2Module.providesDataStore(context))))
        // The host is set before any endpoint is resolved. The driver sign-in later replaces it
        // with the host its answer names.
        runBlocking { hostProvider.set("regional.example") }
        val endpoint = RegionalAuthEndpointProvider(hostProvider)
        val packageInfo = EnvironmentModule.providesPackageInfoProvider()
        httpClient = GqlModule.providesGqlHttpClient(InMemoryCookieProvider(), packageInfo)
        auth = Auth(persistence, hostProvider, endpoint, object : GqlMonitor {
            override fun onEvent(event: GqlMonitorEvent) { events += event }
        }, httpClient)
        // The invalidation client shares Auth, the HTTP client and the scope that tearDown
        // cancels.
        client = GqlClient(auth, invalidationClient(scope), endpoint, packageInfo, httpClient)
    }

    @After
    fun tearDown() {
        scope.cancel()
        backend.close()
    }

    private fun invalidationClient(scope: CoroutineScope) = InvalidationClient(
        auth, scope, GqlModule.providesHandler(),
        GqlModule.providesInvalidationHttpClient(httpClient),
        RegionalAuthEndpointProvider(hostProvider),
    )

    /**
     * The default 20 s wait applies to any condition that does not pass a shorter timeout.
     */
    private fun idleUntil(timeoutMs: Long = 20_000, condition: () -> Boolean) = idleMainLooperUntil(timeoutMs, condition)

    @Test
    fun driverSignInThenQueriesAndMutationsAnsweredFromTheRecord() = runBlocking {
        val monitoring = MonitoringRecorder.plant()
        client.connect(DriverAuth("fleet-1", "driver", "secret"))
        assertTrue(client.isConnected.value)
        // Invalidation connects are filtered out, so the check covers only the sign-in result and
        // the client result, in order.
        assertEquals(listOf(GqlMonitorEvent.SignInSuccess, GqlMonitorEvent.GqlClientSuccess), events.filter { it != GqlMonitorEvent.InvalidationConnect })
        // The host comes from the sign-in answer; the CSRF token is kept per principal.
        assertEquals("localhost", hostProvider.get())
        // The CSRF key is built from the auth kind's name, so each principal keeps its own token.
        assertTrue(auth.persistence.get(Const.Persistence.csrfKey("DriverAuth"), null)!!.isNotEmpty())

        assertEquals(GqlResult.Success(QTestQuery.Data("Fleet tablet")), client.oneshot(QTestQuery()))
        assertEquals(GqlResult.Success(QTestVariablesQuery.Data(true)), client.oneshot(QTestVariablesQuery("Fleet tablet")))
        // The last GraphQL body sent is the one from the variables query just above, so its
        // variables and extensions can be checked.
        val sent = backend.graphqlBodies.last()
        assertEquals("Fleet tablet", sent.getJSONObject("variables").getString("name"))
        assertEquals(true, sent.getJSONObject("extensions").getBoolean("storeDepSet"))
        assertEquals("com.garvarex.mdm.launcher", sent.getJSONObject("extensions").getString("mobileAppId"))
        // Every request names the app build that sends it.
        assertEquals("com.garvarex.mdm.launcher", backend.requestHeaders.last()["X-App-Name"])
        assertEquals("2.3.1", backend.requestHeaders.last()["X-App-Version"])

        // The mutation changes the record's name, and the next query reads back the new value.
        assertEquals(GqlResult.Success(MTestVariablesMutation.Data("Bus 7")), client.mutate(MTestVariablesMutation("Bus 7")))
        assertEquals(GqlResult.Success(QTestQuery.Data("Bus 7")), client.oneshot(QTestQuery()))
        assertEquals(GqlResult.Success(MTestMutation.Data(true)), client.mutate(MTestMutation()))

        // An error the server answers becomes an Error result and a failed operation metric.
        record.update { put("errors", org.json.JSONObject().put("QTest", "record unavailable")) }
        // The record's error entry for QTest makes the server return an error, which the client
        // turns into GqlResult.Error with the same message.
        assertEquals(GqlResult.Error("record unavailable"), client.oneshot(QTestQuery()))
        // single() requires exactly one gql_operation entry since the recorder was planted, so the
        // earlier successful operations recorded none under that name.
        assertTrue(monitoring.named("gql_operation").single().contains("result=Failure"))
        assertTrue(monitoring.named("gql_operation").single().contains("name=QTest"))

        client.disconnect()
        assertFalse(client.isConnected.value)
        // The disconnect event is the last one once invalidation disconnects are skipped.
        assertEquals(GqlMonitorEvent.GqlDisconnect, events.last { it != GqlMonitorEvent.InvalidationDisconnect })
    }

    @Test
    fun enrolledDevicePinAndCookieSignInsAndRejectedCredentials() = runBlocking {
        client.connect(EmmDeviceAuth("auth-1"))
        client.connect(RemoteSupportPinAuth(1234, "mdm-device-1", 7))
        // Only the sign-in POSTs are kept, in the order they were sent.
        val signIns = backend.requests.filter { it.startsWith("POST /r/auth/signin") }
        // distinct drops repeated paths, so each sign-in kind shows up once even if its POST was
        // retried.
        assertEquals(listOf("POST /r/auth/signin_enrolled_device", "POST /r/auth/signin_remote_support_pin"), signIns.distinct())

        // Cookie auth posts nothing; it only fetches a CSRF token.
        val csrfFetches = backend.requests.count { it == "GET /r/auth/csrf" }
        // The cookie's expiry of 0 does not stop the connect; only the CSRF fetch counted below is
        // made.
        client.connect(CookieAuth(GarvarexCookie(value = "c", expiresAtMs = 0)))
        // The list of sign-in POSTs is unchanged, which shows the cookie connect sent none.
        assertEquals(signIns, backend.requests.filter { it.startsWith("POST /r/auth/signin") })
        assertEquals(csrfFetches + 1, backend.requests.count { it == "GET /r/auth/csrf" })

        // A wrong password is rejected and surfaces as AuthException, thrown from connect.
        val failure = runCatching { client.connect(DriverAuth("fleet-1", "driver", "wrong")) }.exceptionOrNull()
        assertTrue(failure is AuthException)
        assertTrue(GqlMonitorEvent.SignInFailed in events)
        // A failed connect ends the event list with GqlClientFailed.
        assertEquals(GqlMonitorEvent.GqlClientFailed, events.last())

        // A backend that refuses even a fresh CSRF token fails the sign-in after one retry.
        backend.rejectCsrfTokens = true
        val driverSignIns = backend.requests.count { it == "POST /r/auth/signin_driver" }
        // The timeout keeps the test from hanging if the retry never ends.
        val refused = runCatching { withTimeout(20_000) { client.connect(DriverAuth("fleet-1", "driver", "secret")) } }.exceptionOrNull()
        assertTrue(refused is AuthException)
        // Two more driver POSTs were made: the first attempt and exactly one retry with a freshly
        // fetched token.
        assertEquals(driverSignIns + 2, backend.requests.count { it == "POST /r/auth/signin_driver" })
    }

    @Test
    fun aStaleCsrfTokenIsFetchedAgainAndTheRequestRetried() = runBlocking {
        // A stale stored token makes the first driver POST fail. The client fetches a new token
        // and posts again, so two POSTs are counted.
        auth.persistence.set(Const.Persistence.csrfKey("DriverAuth"), "stale")
        client.connect(DriverAuth("fleet-1", "driver", "secret"))
        assertEquals(2, backend.requests.count { it == "POST /r/auth/signin_driver" })

        // After the tokens expire, the query's first POST is refused and retried. No earlier
        // GraphQL request was sent, so the count is 2.
        backend.expireCsrfTokens()
        assertEquals(GqlResult.Success(QTestQuery.Data("Fleet tablet")), client.oneshot(QTestQuery()))
        assertEquals(2, backend.requests.count { it == "POST /r/graphql" })

        // A token the secure store no longer holds is taken from the one the client fetched.
        auth.persistence.remove(Const.Persistence.csrfKey("DriverAuth"))
        // Only one more POST is made, so the request went out with the token the client already
        // held and no retry was needed.
        assertEquals(GqlResult.Success(QTestQuery.Data("Fleet tablet")), client.oneshot(QTestQuery()))
        assertEquals(3, backend.requests.count { it == "POST /r/graphql" })

        // An operation run again after a CSRF refresh counts its failure once.
        val monitoring = MonitoringRecorder.plant()
        record.update { put("errors", org.json.JSONObject().put("QTest", "record unavailable").put("MTest", "read only")) }
        backend.expireCsrfTokens()
        assertEquals(GqlResult.Error("record unavailable"), client.oneshot(QTestQuery()))
        backend.expireCsrfTokens()
        assertEquals(GqlResult.Error("read only"), client.mutate(MTestMutation()))
        // Each operation was sent twice because of the CSRF refresh, yet each records one
        // gql_operation entry.
        assertEquals(2, monitoring.named("gql_operation").size)
    }

    @Test
    fun anAnswerTheInterceptorLeavesAsItIsKeepsItsBody() {
        // The request below carries no sign-in, and the backend answers it with 401.
        val interceptedClient = httpClient.newBuilder().addInterceptor(GqlInterceptor(EnvironmentModule.providesPackageInfoProvider())).build()
        val request = okhttp3.Request.Builder().url(backend.url + "r/graphql")
            .post("""{"query":"query QTest { name }","variables":{}}""".toRequestBody()).build()
        interceptedClient.newCall(request).execute().use { response ->
            assertEquals(401, response.code)
            // The body still reads "unauthorized", so the interceptor passed the response on
            // without consuming its body.
            assertEquals("unauthorized", response.body!!.string())
        }
    }

    @Test
    fun anUnreachableBackendIsANetworkFailure() = runBlocking {
        // With the backend closed before connecting, the connection failure surfaces as
        // NetworkException rather than AuthException.
        backend.close()
        val failure = runCatching { client.connect(DriverAuth("fleet-1", "driver", "secret")) }.exceptionOrNull()
        assertTrue(failure is NetworkException)
        assertEquals(GqlMonitorEvent.GqlClientFailed, events.last())
    }

    @Test
    fun aSubscriptionAnswersAgainWhenTheSocketSaysItsQueryIsInvalidated() {
        runBlocking { client.connect(DriverAuth("fleet-1", "driver", "secret")) }
        val results = CopyOnWriteArrayList<GqlResult<QTestQuery.Data>>()
        // throttle = 0 lets each invalidation trigger a refetch without delay. The flow is
        // collected in the shared scope.
        val job = client.subscribe(QTestQuery(), throttle = 0).onEach { results += it }.launchIn(scope)
        // The first result is already in the list by the time the socket has sent its subscribe
        // message.
        assertTrue(idleUntil { backend.socketMessages.any { it.getString("type") == "subscribe" } })
        assertEquals(listOf(GqlResult.Success(QTestQuery.Data("Fleet tablet"))), results)

        // Changing the record makes the backend invalidate the query over the socket. The
        // subscription fetches again and emits the new name.
        record.update { getJSONObject("data").put("name", "Renamed") }
        assertTrue(idleUntil { results.size == 2 })
        assertEquals(GqlResult.Success(QTestQuery.Data("Renamed")), results.last())

        // After the refetch, the query is subscribed on the socket a second time.
        assertTrue(idleUntil { backend.socketMessages.count { it.getString("type") == "subscribe" } == 2 })
        // Cancelling the collecting job sends an unsubscribe over the socket.
        job.cancel()
        assertTrue(idleUntil { backend.socketMessages.any { it.getString("type") == "unsubscribe" } })
    }

    @Test
    fun invalidationSocketFiresObserversOnceAndReconnectsAfterAPingTimeout() {
        // Coroutines on a StandardTestDispatcher run only when its scheduler is driven, so the
        // waits below call runCurrent inside their conditions.
        val testScope = TestScope(StandardTestDispatcher())
        val invalidation = invalidationClient(testScope)
        // Points the host at the local backend before the socket connects.
        runBlocking { hostProvider.set("localhost") }
        runBlocking { invalidation.connect() }
        assertTrue(idleUntil { invalidation.socketState == SocketState.Open })

        // A stale token is invalidated at once; the observer runs once.
        var fired = 0
        // The token "stale" is invalidated as soon as the subscription is added, so the observer
        // runs once.
        invalidation.addSubscription(QTestQuery(), "stale") { fired++ }
        assertTrue(idleUntil { testScope.testScheduler.runCurrent(); fired == 1 })
        record.update { getJSONObject("data").put("name", "Renamed") }
        // The condition always fails, so this just waits 1 s with the scheduler running. A later
        // change to the record does not fire the observer again.
        idleUntil(1_000) { testScope.testScheduler.runCurrent(); false }
        assertEquals(1, fired)

        // Echoes keep the socket; without one the ping timeout closes it with its code.
        invalidation.sendPing()
        assertTrue(idleUntil { invalidation.socketMessageReceived })
        // 29 s after a ping the backend answered, the socket is still open.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29))
        assertEquals(SocketState.Open, invalidation.socketState)
        backend.answerEchoes = false
        invalidation.sendPing()
        // When the ping goes unanswered, the socket is closed within 31 s of main-looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(SocketState.Closed, invalidation.socketState)
        // The backend receives the ping-timeout close code.
        assertTrue(idleUntil { SocketClose.ReceivePingTimeout.code in backend.socketCloseCodes })

        // The server completes that close; the client connects again at once, having had messages.
        assertTrue(idleUntil { testScope.testScheduler.runCurrent(); invalidation.socketState == SocketState.Open })
    }

    @Test
    fun aDroppedSocketReconnectsAfterItsBackoffAndSubscribesAgain() {
        val testScope = TestScope(StandardTestDispatcher())
        val invalidation = invalidationClient(testScope)
        // With echoes off, the socket receives no message from the backend.
        backend.answerEchoes = false
        runBlocking { hostProvider.set("localhost") }
        runBlocking { invalidation.connect() }
        assertTrue(idleUntil { invalidation.socketState == SocketState.Open })
        // The subscription uses the backend's current token, so it is not invalidated right away.
        invalidation.addSubscription(QTestQuery(), backend.depSetToken()) { }
        assertTrue(idleUntil { backend.socketMessages.isNotEmpty() })

        // The server goes away before the socket received anything: the reconnect waits 10 s, and
        // after that one fails too, 20 s.
        backend.close()
        // Closing the backend drops the socket before it has received anything.
        assertTrue(idleUntil { invalidation.socketState == SocketState.Closed })
        // Moving past the 10 s backoff starts a reconnect. It fails because the backend is still
        // closed, and the delay doubles to 20.
        testScope.testScheduler.advanceTimeBy(10_001)
        testScope.testScheduler.runCurrent()
        assertEquals(20L, invalidation.socketRetryDelay)
        // Gives the failed attempt time to finish on the main looper before a new backend starts.
        idleUntil(1_000) { false }
        val restarted = BackendStandIn(record).start()
        try {
            // 19 s into the 20 s backoff, no reconnect has reached the new backend.
            testScope.testScheduler.advanceTimeBy(19_000)
            testScope.testScheduler.runCurrent()
            idleUntil(500) { false }
            assertTrue(restarted.requests.isEmpty())
            // The extra 1,001 ms takes the wait past 20 s and the reconnect goes ahead.
            testScope.testScheduler.advanceTimeBy(1_001)
            testScope.testScheduler.runCurrent()
            assertTrue(idleUntil { invalidation.socketState == SocketState.Open && restarted.socketMessages.isNotEmpty() })
            // On the new socket, the subscription is sent again as the only message.
            assertEquals("subscribe", restarted.socketMessages.single().getString("type"))
            // The resent subscription carries id "0".
            assertEquals("0", restarted.socketMessages.single().getString("id"))
        } finally {
            restarted.close()
        }
    }
}

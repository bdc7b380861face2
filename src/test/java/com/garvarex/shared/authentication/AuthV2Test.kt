package com.garvarex.shared.authentication

import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import com.garvarex.shared.authentication.adapters.sharedprefs.EncryptedSharedPreferencesTokenStore
import com.garvarex.shared.authentication.entities.RefreshToken
import com.garvarex.testing.AppHostTest
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class AuthV2Test : AppHostTest() {
    override val deliverPushes = false

    /**
     * Each accepted push's refresh token is traded on this path, so the count tells how many
     * pushes led to a sign-in.
     */
    private fun signIns() = host.backend.requests.count { it == "POST /r/auth/signin_mdm_device" }

    private fun signedIn() = host.idleUntil { "POST /r/graphql" in host.backend.requests }

    @Test
    fun onlyAPushWithTheWorkflowsIdempotencyKeyAndAllRequiredKeysSignsIn() {
        // Reading host.app creates the Application, which starts the work that leads the backend
        // to send its first push.
        host.app
        assertTrue(host.idleUntil { host.pushes.isNotEmpty() })
        val push = host.pushes.single()

        // A push whose idempotency key belongs to another workflow, and one lacking its token,
        // must both be ignored.
        host.deliverPush(push + ("idempotency_key" to "another-workflow"))
        host.deliverPush(push - "token")
        // Idles two seconds with a condition that never holds, giving a wrongful sign-in time to
        // happen before the count is taken.
        host.idleUntil(2_000) { false }
        assertEquals(0, signIns())

        host.deliverPush(push)
        assertTrue(signedIn())
        assertEquals(1, signIns())

        // A forced refresh waits for its own workflow's push, not the cookie an earlier one got.
        val manager = Robolectric.buildService(MessagingService::class.java).create().get().authV2WorkflowManager
        // Runs in the app's scope, so the host's close cancels it if it never finishes.
        val refreshed = host.app.scope.async { manager.authenticate(forceRefresh = true) }
        assertTrue(host.idleUntil { host.pushes.size == 2 })
        // It is still waiting a second later, even though the app already holds a cookie from the
        // first sign-in.
        assertFalse(host.idleUntil(1_000) { refreshed.isCompleted })
        host.deliverPush(host.pushes.last())
        assertTrue(host.idleUntil { refreshed.isCompleted })
        // The held-back push was used for a second sign-in.
        assertEquals(2, signIns())
    }

    @Test
    fun aStoredCookieConnectsWithoutAHandshakeAndTheWorkerRefreshesItNearExpiry() {
        host.app
        assertTrue(host.idleUntil { host.pushes.isNotEmpty() })
        host.deliverPush(host.pushes.single())
        assertTrue(signedIn())
        val tokenStore = EncryptedSharedPreferencesTokenStore(host.app)

        // Enrolled device: the next connect uses the stored cookie, with no new push token sent.
        val csrfFetches = host.backend.requests.count { it == "GET /r/auth/csrf" }
        runBlocking { host.app.authRepository.connect() }
        assertEquals(1, host.backend.requests.count { it == "POST /amapi/feedback" })
        // Connecting with a stored cookie fetches exactly one new CSRF token.
        assertEquals(csrfFetches + 1, host.backend.requests.count { it == "GET /r/auth/csrf" })

        // A cookie far from expiry is kept.
        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertTrue(monitoring.named("periodic_token_refresh").last().contains("didRefresh=false"))
        assertEquals(1, signIns())

        // Near expiry it is traded for a new one.
        val cookie = runBlocking { tokenStore.readGarvarexCookie() }.okOrNull()!!
        val token = runBlocking { tokenStore.readRefreshToken() }.okOrNull()!!
        // Rewrites the stored cookie to expire one day from now, keeping the same refresh token.
        runBlocking { tokenStore.writeTokens(token, cookie.copy(expiresAtMs = System.currentTimeMillis() + 1.days.inWholeMilliseconds)) }
        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertTrue(monitoring.named("periodic_token_refresh").last().contains("didRefresh=true"))
        assertEquals(2, signIns())
        val refreshed = runBlocking { tokenStore.readGarvarexCookie() }.okOrNull()!!
        assertTrue(refreshed.value != cookie.value && refreshed.expiresAtMs > System.currentTimeMillis() + 20.days.inWholeMilliseconds)

        // A refresh the backend refuses fails and is counted.
        runBlocking { tokenStore.writeTokens(RefreshToken("not-issued"), cookie.copy(expiresAtMs = System.currentTimeMillis())) }
        assertEquals(ListenableWorker.Result.failure(), runWorker())
        // The failed attempt is counted in the store and reported as
        // token_refresh_failure_attempts.
        assertEquals(1, runBlocking { tokenStore.readRefreshAttempts() }.okOrNull())
        assertTrue(monitoring.named("token_refresh_failure_attempts").single().contains("attempts=1}"))
    }

    /**
     * Builds the worker the way WorkManager does, through the app's configured worker factory.
     */
    private fun runWorker(): ListenableWorker.Result {
        val worker = TestListenableWorkerBuilder<TokenRefreshWorker>(host.app)
            .setWorkerFactory(host.app.workManagerConfiguration.workerFactory)
            .build()
        return runBlocking { worker.doWork() }
    }
}

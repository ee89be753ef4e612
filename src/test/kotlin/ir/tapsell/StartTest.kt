/*
 * Checks a full host-app start against a local backend: every component gets registered, the user
 * id the backend hands out is kept in memory and in shared preferences, and the backend's
 * user-info endpoint is called exactly twice. A second start must reuse the stored id without
 * asking again. The order matters, because the second start relies on the id the first start
 * saved.
 */
package ir.tapsell

import android.content.Context
import backend.BackendStandIn
import example.HostApp
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellInternals
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class StartTest {

    /**
     * The backend serves the responses in this JSON file and records each request it receives, so
     * the test can count them.
     */
    private val backend = BackendStandIn(File("stubs/backend/backend-data.json"))

    /**
     * Runs after each test, so the backend stops even when an assertion fails.
     */
    @After
    fun stopBackend() = backend.stop()

    /**
     * Counts only the POSTs to the user-info path that the backend has recorded.
     */
    private fun userInfoPosts() = backend.requests.count { it == "POST /api/v1/user/info" }

    @Test
    fun startRegistersTheComponentsAndKeepsTheUserIdFromTheBackEnd() {
        val context = HostApp.start(backend.start())
        val core = TapsellInternals.getComponent(CoreComponent::class.java)!!
        val userIdKnown = CountDownLatch(1)
        // The callback fires once the user id is known. It opens the latch, and await returns
        // false if that has not happened within 30 seconds.
        core.coreLifecycle().waitForUserIdAvailability { userIdKnown.countDown() }
        assertTrue(userIdKnown.await(30, TimeUnit.SECONDS))

        // The set must match exactly, so a missing component or an extra one both fail the test.
        assertEquals(setOf("Core", "Sentry", "Mediator", "Mintegral", "Admob", "Adcolony", "Applovin", "Legacy"), TapsellInternals.componentsByName.keys)
        assertTrue(core.coreLifecycle().isPostInitComplete())
        val userId = core.userInfoHolder().userId!!
        // single() throws unless the backend handed out exactly one id, so this also fails if a
        // second id was created.
        assertEquals(backend.userIds.values.single(), userId)
        // If the key is missing, the default empty string makes the contains check fail.
        val stored = context.getSharedPreferences("tapsell_storage", Context.MODE_PRIVATE).getString("user_info", "")!!
        assertTrue(stored.contains(userId))

        // The one-time request and the first periodic update both ask the back end.
        val deadline = System.currentTimeMillis() + 10_000
        // Polls every 50 ms for up to 10 s. The assertion after the loop is exact, so a third
        // request also fails.
        while (userInfoPosts() < 2 && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(2, userInfoPosts())

        // A second start uses the stored id and asks for none.
        HostApp.start(backend.start())
        // A request that never comes cannot be polled for, so the test waits a fixed 3 s before it
        // counts again.
        Thread.sleep(3_000)
        assertEquals(2, userInfoPosts())
        assertEquals(userId, core.userInfoHolder().userId)
    }
}

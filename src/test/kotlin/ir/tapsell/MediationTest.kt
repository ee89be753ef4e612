package ir.tapsell

import android.os.Looper
import backend.BackendStandIn
import com.unity3d.player.UnityPlayer
import example.HostApp
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.di.MediatorComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediationTest {

    private val backend = BackendStandIn(File("stubs/backend/backend-data.json"))

    @After
    fun stopBackend() = backend.stop()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun aRequestWithNoAdapterFailsAndItsFillReportIsPostedWithTheFetchedConfig() {
        HostApp.start(backend.start())
        HostApp.startGameActivity()

        Tapsell.requestRewardedVideoAd("request-1", "rewarded-zone")
        waitFor { UnityPlayer.messages.any { it.method == "OnFailedRequest" } }
        assertEquals(listOf(UnityPlayer.Message("TapsellMediationGameObject", "OnFailedRequest", "request-1")), UnityPlayer.messages)
        assertTrue(backend.requests.containsAll(listOf(
            "GET /api/v1/ad-network-app/enabled/example-app-key",
            "POST /api/v1/waterfall/default/example-app-key",
            "POST /api/v1/waterfall/zone/rewarded-zone"
        )))

        waitFor { backend.reports.isNotEmpty() }
        val fill = backend.reports.single()
        assertEquals(listOf("FILL", "rewarded-zone", "wf-rewarded", "FAILURE", "config-1"),
            listOf(fill["type"], fill["zoneId"], fill["waterfallId"], fill["result"], fill["configId"]))
        assertEquals("The adNetworks was not enabled.", (fill["response"] as List<*>).map { (it as Map<*, *>)["errorMessage"] }.single())
        val mediator = TapsellInternals.getComponent(MediatorComponent::class.java)!!
        waitFor { mediator.reportManager().reports.isEmpty() }
        assertEquals("config-1", mediator.tapsellConfig().configId)
    }
}

/*
 * Starts the host app against BackendStandIn and requests an ad for a zone that has no adapter. It
 * checks the failure sent to Unity, the backend calls made by the start and the request, and the
 * FILL report carrying the fetched config id. It then calls ReportSendSuccessHandler directly on
 * the mediator's stored report list, showing that a successful send removes the reports in that
 * send and leaves the others. The mediator comes from TapsellInternals after the start.
 */
package ir.tapsell

import backend.BackendStandIn
import com.unity3d.player.UnityPlayer
import example.HostApp
import example.UnityGame
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.ReportSendSuccessHandler
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.report.Report
import ir.tapsell.utils.common.millis
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediationTest {

    private val backend = BackendStandIn(File("stubs/backend/backend-data.json"))

    @After
    fun stopBackend() = backend.stop()

    private fun waitFor(condition: () -> Boolean) = assertTrue(UnityGame.waitFor(condition))

    @Test
    fun aRequestWithNoAdapterFailsAndItsFillReportIsPostedWithTheFetchedConfig() {
        HostApp.start(backend.start())
        HostApp.startGameActivity()

        UnityGame.request("chartboost-zone", "REWARDED_VIDEO")
        waitFor { UnityPlayer.messages.any { it.method == "OnFailedRequest" } }
        // The failure is the only Unity message, and its text is the zone id.
        assertEquals(listOf(UnityPlayer.Message("TapsellMediationGameObject", "OnFailedRequest", "chartboost-zone")), UnityPlayer.messages)
        // The zone's own waterfall is fetched even when the default waterfalls already served the request.
        waitFor { backend.requests.containsAll(listOf(
            "GET /api/v1/ad-network-app/enabled/example-app-key",
            "POST /api/v1/waterfall/default/example-app-key",
            "POST /api/v1/waterfall/zone/chartboost-zone"
        )) }

        waitFor { backend.reports.isNotEmpty() }
        // single() requires that exactly one report was posted.
        val fill = backend.reports.single()
        assertEquals(listOf("FILL", "chartboost-zone", "wf-chartboost", "FAILURE", "config-1"),
            listOf(fill["type"], fill["zoneId"], fill["waterfallId"], fill["result"], fill["configId"]))
        assertEquals("The adNetworks was not enabled.", (fill["response"] as List<*>).map { (it as Map<*, *>)["errorMessage"] }.single())
        val mediator = TapsellInternals.getComponent(MediatorComponent::class.java)!!
        // Waits until the stored report list is empty after the post, so the second part starts
        // from an empty list.
        waitFor { mediator.reportManager().reports.isEmpty() }

        // A report stored while a send was in flight stays for the next send.
        val reports = mediator.reportManager().reports
        // Two clicked impressions that differ only in request id; only the first is treated as
        // sent.
        val (sent, arrived) = listOf("sent", "arrived").map {
            Report.Impression.Clicked(it, "wf", "zone", "config-1", ConnectionType.Wifi, null, null, millis(1))
        }
        reports.addAll(listOf(sent, arrived))
        // The handler is called with an empty body as a successful send of the sent report only.
        // The arrived report is not part of that send, so it stays in the list.
        ReportSendSuccessHandler(mediator.reportManager(), TaskResult(), listOf(sent))("".toResponseBody())
        assertEquals(listOf(arrived), reports.toList())
        assertEquals("config-1", mediator.tapsellConfig().configId)
    }
}

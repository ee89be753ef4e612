/*
 * Runs Mintegral rewarded, interstitial and banner ads in a single test that shares one library
 * start and one activity. It then checks each zone's set of report states and a failed load.
 * Helpers wait for Unity messages containing the ad id, and collect each zone's report results or
 * states as a set, so order and repeats are ignored. The backend is stopped after the test.
 */
package ir.tapsell

import android.view.ViewGroup
import backend.BackendStandIn
import com.mbridge.msdk.MBridgeSDK
import com.mbridge.msdk.out.MBBannerView
import com.unity3d.player.UnityPlayer
import example.HostApp
import example.UnityGame
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adapter.mintegral.MintegralInterstitialAdapterProvider
import ir.tapsell.mediation.adapter.mintegral.MintegralRewardedVideoAdapterProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MintegralAdapterTest {

    private val backend = BackendStandIn(File("stubs/backend/backend-data.json"))

    @After
    fun stopBackend() = backend.stop()

    private fun waitFor(condition: () -> Boolean) = assertTrue(UnityGame.waitFor(condition))

    // Requests an ad of the zone and returns its ad id once Mintegral filled it.
    private fun fill(zoneId: String, adType: String) = UnityGame.fill(zoneId, adType)!!

    /**
     * Waits until every listed method has appeared for the ad; extra messages and their order are
     * not checked.
     */
    private fun shown(adId: String, vararg methods: String) =
        waitFor { UnityPlayer.messages.filter { it.text.contains(adId) }.map { it.method }.containsAll(methods.toList()) }

    /**
     * Takes result when present and state otherwise, for example FILLED from FILL and CLICKED from
     * an impression.
     */
    private fun states(zoneId: String) =
        backend.reports.filter { it["zoneId"] == zoneId }.map { it["result"] ?: it["state"] }.toSet()

    @Test
    fun mintegralFillsAndShowsEachAdTypeDestroysTheBannerAndReports() {
        HostApp.start(backend.start())
        val activity = HostApp.startGameActivity()

        val rewarded = fill("mintegral-rewarded-zone", "REWARDED_VIDEO")
        UnityGame.show(rewarded, "REWARDED_VIDEO")
        shown(rewarded, "OnAdImpression", "OnAdClicked", "OnAdClosed", "OnUserRewarded")
        // single() requires exactly one OnAdClosed message so far, which is the rewarded ad's.
        assertTrue(UnityGame.messages("OnAdClosed").single().contains("COMPLETED"))

        val interstitial = fill("mintegral-interstitial-zone", "INTERSTITIAL")
        UnityGame.show(interstitial, "INTERSTITIAL")
        shown(interstitial, "OnAdImpression", "OnAdClicked", "OnAdClosed")
        // A shown ad's handler is let go.
        assertTrue(MintegralInterstitialAdapterProvider.instance!!.handlers.isEmpty() && MintegralRewardedVideoAdapterProvider.instance!!.handlers.isEmpty())

        val banner = fill("mintegral-banner-zone", "BANNER")
        UnityGame.show(banner, "BANNER")
        shown(banner, "OnAdImpression")
        // The banner container is taken as the last child of the content view, that is, the view
        // added most recently.
        val container = activity.findViewById<ViewGroup>(android.R.id.content)!!.let { it.getChildAt(it.childCount - 1) as ViewGroup }
        (container.getChildAt(0) as MBBannerView).performClick()
        shown(banner, "OnAdClicked")
        UnityGame.destroy(banner, "BANNER")
        waitFor { container.childCount == 0 }

        // Waits for all six distinct rewarded states and four banner states before comparing the
        // sets.
        waitFor { states("mintegral-rewarded-zone").size == 6 && states("mintegral-banner-zone").size == 4 }
        assertEquals(setOf("FILLED", "INITIAL", "VERIFIED", "CLICKED", "CLOSED", "REWARDED"), states("mintegral-rewarded-zone"))
        assertEquals(setOf("FILLED", "INITIAL", "VERIFIED", "CLICKED"), states("mintegral-banner-zone"))
        // Every report for a zone starting with "mintegral" must name Mintegral as its ad network.
        assertTrue(backend.reports.filter { it["zoneId"].toString().startsWith("mintegral") }.all { it["adNetwork"] == "Mintegral" })

        // From here on, Mintegral loads fail, so the interstitial request below is not filled.
        MBridgeSDK.failLoads = true
        Tapsell.requestInterstitialAd("unfilled", "mintegral-interstitial-zone")
        waitFor { "unfilled" in UnityGame.messages("OnFailedRequest") }
        waitFor { backend.reports.any { it["result"] == "FAILURE" } }
        // single() requires exactly one FAILURE report, so none of the earlier ads may have
        // produced one.
        val failure = backend.reports.single { it["result"] == "FAILURE" }
        assertEquals("No fill", (failure["response"] as List<*>).map { (it as Map<*, *>)["errorMessage"] }.single())
    }
}

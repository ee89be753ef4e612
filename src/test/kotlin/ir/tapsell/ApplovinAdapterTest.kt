/*
 * Runs AppLovin rewarded, interstitial and banner ads through the host app. It checks the Unity
 * messages for each ad and the fill, impression and revenue reports the backend receives. A
 * companion flag makes the library start once per class, while each test instance opens a new game
 * activity in its property initializer. A @Before hook turns AppLovin's load-failure switch back
 * off. Reports are found by request id, type and state through a helper that waits until a match
 * appears and then returns the first one.
 */
package ir.tapsell

import android.view.ViewGroup
import backend.BackendStandIn
import com.applovin.sdk.AppLovinSdk
import com.unity3d.player.UnityPlayer
import example.HostApp
import example.UnityGame
import ir.tapsell.mediation.Tapsell
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The AppLovin adapter through the real start: the library starts once for the class, and each test uses its
 * own zone.
 */
@RunWith(RobolectricTestRunner::class)
class ApplovinAdapterTest {

    companion object {
        private val backend = BackendStandIn(File("stubs/backend/backend-data.json"))
        /**
         * The flag lives in the companion so that it outlives each test instance JUnit creates. It
         * is set after the first start.
         */
        private var started = false

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    private val activity = HostApp.run {
        if (!started) start(backend.start()).also { started = true }
        startGameActivity()
    }

    @Before
    fun fillsOn() {
        // The no-fill test leaves this switch on, so it is reset before every test.
        AppLovinSdk.failLoads = false
    }

    private fun waitFor(condition: () -> Boolean) = assertTrue(UnityGame.waitFor(condition))

    private fun fill(zoneId: String, adType: String) = UnityGame.fill(zoneId, adType)!!

    /**
     * A message counts only when its whole text equals the ad id, so messages with JSON text are
     * not matched.
     */
    private fun messagesOf(adId: String) = UnityPlayer.messages.filter { it.text == adId }.map { it.method }

    /**
     * Waiting for a match before reading keeps first() from throwing while a report is still on
     * its way.
     */
    private fun report(match: (Map<String, Any?>) -> Boolean): Map<String, Any?> {
        waitFor { backend.reports.any(match) }
        return backend.reports.first(match)
    }

    /**
     * state defaults to null, which matches reports that have no state field, as used here for
     * FILL and REVENUE.
     */
    private fun report(adId: String, type: String, state: String? = null) =
        report { it["requestId"] == adId && it["type"] == type && it["state"] == state }

    /**
     * Returns the subnetwork answers of the fill's single waterfall entry; single() throws if
     * there are several entries.
     */
    private fun subNetworks(fill: Map<String, Any?>) =
        ((fill["response"] as List<*>).single() as Map<*, *>)["subNetworksResponse"] as List<*>

    @Test
    fun rewardedVideoFillsWithItsSubNetworksAndItsShowIsRewardedWithRevenue() {
        val adId = fill("applovin-rewarded-zone", "REWARDED_VIDEO")
        val fill = report(adId, "FILL")
        assertEquals(listOf("FILLED", "Applovin"), listOf(fill["result"], fill["adNetwork"]))
        assertEquals(listOf("Applovin" to "FILLED"), subNetworks(fill).map { (it as Map<*, *>)["name"] to it["status"] })

        UnityGame.show(adId, "REWARDED_VIDEO")
        waitFor { "OnUserRewarded" in messagesOf(adId) }
        assertEquals(listOf("OnAdImpression", "OnAdClicked", "OnUserRewarded"), messagesOf(adId))
        report(adId, "IMPRESSION", "REWARDED")
        // AppLovin revenue is expected as a Double, 0.002, with ESTIMATED precision in USD.
        assertEquals(mapOf("amount" to 0.002, "precisionType" to "ESTIMATED", "currencyCode" to "USD"),
            report(adId, "REVENUE")["revenue"])
    }

    @Test
    fun interstitialFillsAndItsShowBringsImpressionClickAndRevenue() {
        val adId = fill("applovin-interstitial-zone", "INTERSTITIAL")
        UnityGame.show(adId, "INTERSTITIAL")
        waitFor { "OnAdClicked" in messagesOf(adId) }
        assertEquals(listOf("OnAdImpression", "OnAdClicked"), messagesOf(adId))
        report(adId, "IMPRESSION", "VERIFIED")
        report(adId, "IMPRESSION", "CLICKED")
        assertEquals(0.002, (report(adId, "REVENUE")["revenue"] as Map<*, *>)["amount"])
    }

    @Test
    fun bannerIsShownClickedAndDestroyed() {
        val adId = fill("applovin-banner-zone", "BANNER")
        UnityGame.show(adId, "BANNER")
        waitFor { "OnAdImpression" in messagesOf(adId) }
        report(adId, "REVENUE")

        // Here the banner container is the first child of the content view, and the banner inside
        // it is clicked through its first child.
        val container = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        container.getChildAt(0).performClick()
        waitFor { "OnAdClicked" in messagesOf(adId) }
        report(adId, "IMPRESSION", "CLICKED")

        UnityGame.destroy(adId, "BANNER")
        waitFor { container.childCount == 0 }
    }

    @Test
    fun aLoadWithNoFillFailsTheRequestAndItsFillReportTellsWhy() {
        AppLovinSdk.failLoads = true
        // The first argument comes back as the text of OnFailedRequest, which is what the wait
        // below looks for.
        Tapsell.requestInterstitialAd("no-fill", "applovin-interstitial-zone")
        waitFor { "no-fill" in UnityGame.messages("OnFailedRequest") }
        val fill = report { it["zoneId"] == "applovin-interstitial-zone" && it["result"] == "FAILURE" }
        val network = (fill["response"] as List<*>).single() as Map<*, *>
        // The same joined error text is expected on the waterfall entry and on its single
        // subnetwork entry.
        assertEquals(listOf("FAILED", "204: No Fill; -1: null"), listOf(network["status"], network["errorMessage"]))
        assertEquals(listOf("FAILED", "204: No Fill; -1: null"),
            subNetworks(fill).map { it as Map<*, *> }.single().let { listOf(it["status"], it["errorMessage"]) })
    }
}

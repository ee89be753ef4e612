/*
 * Runs rewarded, interstitial, banner and native ads through the adapter over
 * ir.tapsell.sdk.Tapsell. It checks the Unity messages each ad produces and the ordered FILL and
 * IMPRESSION reports posted under its request id. The library starts in the first @Before, guarded
 * by a companion flag, and each test opens a game activity. The backend is stopped once after the
 * class. Report checks wait until the number of reports for an ad equals the expected count, then
 * compare the exact sequence.
 */
package ir.tapsell

import android.view.ViewGroup
import backend.BackendStandIn
import com.unity3d.player.UnityPlayer
import example.HostApp
import example.UnityGame
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import org.json.JSONObject
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The library starts once for the class (it keeps process-wide state); each test uses its own zone and ad ids.
 */
@RunWith(RobolectricTestRunner::class)
class LegacyAdapterTest {

    companion object {
        private val backend = BackendStandIn(File("stubs/backend/backend-data.json"))
        /**
         * The flag lives in the companion so that it persists across the test instances JUnit
         * creates.
         */
        private var started = false

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.stop()
    }

    @Before
    fun start() {
        if (!started) HostApp.start(backend.start()).also { started = true }
        HostApp.startGameActivity()
    }

    private fun waitFor(condition: () -> Boolean) = assertTrue(UnityGame.waitFor(condition))

    /** Requests an ad of the zone through Tapsell and returns the filled ad's id. */
    private fun fill(zoneId: String, adType: String) = UnityGame.fill(zoneId, adType)!!

    /**
     * contains is used, so messages whose JSON text carries the ad id also count.
     */
    private fun messagesOf(adId: String) = UnityPlayer.messages.filter { it.text.contains(adId) }.map { it.method }

    /**
     * Each report becomes "TYPE STATE", falling back to result when there is no state, for example
     * "FILL FILLED" or "IMPRESSION CLICKED".
     */
    private fun reportsOf(adId: String) = backend.reports.filter { it["requestId"] == adId }.map { "${it["type"]} ${it["state"] ?: it["result"]}" }

    private fun assertReports(adId: String, vararg expected: String) {
        // Waiting on the count first gives late reports time to arrive before the exact order is
        // compared.
        waitFor { reportsOf(adId).size == expected.size }
        assertEquals(expected.toList(), reportsOf(adId))
    }

    @Test
    fun rewardedVideoFillsAndItsShowBringsImpressionCloseAndReward() {
        val adId = fill("rewarded-zone", "REWARDED_VIDEO")
        UnityGame.show(adId, "REWARDED_VIDEO")
        waitFor { "OnUserRewarded" in messagesOf(adId) }
        assertEquals(listOf("OnSuccessfulRequest", "OnAdImpression", "OnAdClosed", "OnUserRewarded"), messagesOf(adId))
        // The close message of a rewarded ad carries completionState COMPLETED in its JSON.
        assertTrue(UnityGame.messages("OnAdClosed").contains("""{"adId":"$adId","completionState":"COMPLETED"}"""))
        // For this zone the CLOSED report comes before the REWARDED one, matching the message
        // order above.
        assertReports(adId, "FILL FILLED", "IMPRESSION INITIAL", "IMPRESSION VERIFIED", "IMPRESSION CLOSED", "IMPRESSION REWARDED")
    }

    @Test
    fun interstitialFillsAndItsShowBringsImpressionAndOneClose() {
        // The second zone's ad SDK also calls its reward callback, which must not close the ad again.
        for (zoneId in listOf("interstitial-zone", "rewarded-interstitial-zone")) {
            val adId = fill(zoneId, "INTERSTITIAL")
            UnityGame.show(adId, "INTERSTITIAL")
            waitFor { "OnAdClosed" in messagesOf(adId) }
            // Idling 200 ms after the close lets a second close message arrive, if one is sent,
            // before the message list is compared.
            UnityGame.idle(200)
            assertEquals(listOf("OnSuccessfulRequest", "OnAdImpression", "OnAdClosed"), messagesOf(adId))
            assertReports(adId, "FILL FILLED", "IMPRESSION INITIAL", "IMPRESSION VERIFIED", "IMPRESSION CLOSED")
        }
    }

    @Test
    fun bannerFillsShowsInItsContainerWithImpressionAndClickAndIsDestroyed() {
        val adId = fill("banner-zone", "BANNER")
        UnityGame.show(adId, "BANNER")
        waitFor { "OnAdClicked" in messagesOf(adId) }
        assertEquals(listOf("OnSuccessfulRequest", "OnAdImpression", "OnAdClicked"), messagesOf(adId))
        val content = UnityPlayer.currentActivity.findViewById<ViewGroup>(android.R.id.content)!!
        // Exactly one BannerContainer must be among the children of the content view; single()
        // throws otherwise.
        val container = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<BannerContainer>().single()
        assertEquals(1, container.childCount)
        assertReports(adId, "FILL FILLED", "IMPRESSION INITIAL", "IMPRESSION VERIFIED", "IMPRESSION CLICKED")

        UnityGame.destroy(adId, "BANNER")
        waitFor { container.childCount == 0 }
    }

    @Test
    fun nativeAdFillsIsSentToUnityWhichAnswersImpressionAndClickAndIsDestroyed() {
        val adId = fill("native-zone", "NATIVE")
        UnityGame.show(adId, "NATIVE")
        waitFor { "OnLegacyNativeAdShow" in messagesOf(adId) }
        val shown = JSONObject(UnityGame.messages("OnLegacyNativeAdShow").single())
        assertEquals(adId, shown.getString("requestId"))
        // The description names legacy-native-zone, the zone passed to the ad library for the
        // native-zone request.
        assertEquals("An ad of zone legacy-native-zone", shown.getJSONObject("content").getString("description"))

        // The Unity side answers the shown native ad, which produces the impression and click
        // messages awaited next.
        UnityGame.answerLegacyNativeAds()
        waitFor { "OnAdClicked" in messagesOf(adId) }
        assertEquals(listOf("OnSuccessfulRequest", "OnLegacyNativeAdShow", "OnAdImpression", "OnAdClicked"), messagesOf(adId))
        assertReports(adId, "FILL FILLED", "IMPRESSION INITIAL", "IMPRESSION VERIFIED", "IMPRESSION CLICKED")

        UnityGame.destroy(adId, "NATIVE")
        // Equality with a one-item list requires exactly one destroy message, and its text must be
        // the ad id.
        waitFor { UnityGame.messages("OnLegacyNativeAdDestroy") == listOf(adId) }
    }

    @Test
    fun aRequestTheAdSdkCannotFillFails() {
        // The switch makes the ad library's loads fail, and the finally block turns it back off
        // even if the wait fails.
        ir.tapsell.sdk.Tapsell.failLoads = true
        try {
            Tapsell.requestInterstitialAd("unfilled", "interstitial-zone")
            waitFor { "unfilled" in UnityGame.messages("OnFailedRequest") }
        } finally {
            ir.tapsell.sdk.Tapsell.failLoads = false
        }
        waitFor { backend.reports.any { it["result"] == "FAILURE" && it["zoneId"] == "interstitial-zone" } }
        val fill = backend.reports.single { it["result"] == "FAILURE" && it["zoneId"] == "interstitial-zone" }
        // The error text names the ad library's zone, legacy-interstitial-zone, not the Tapsell
        // zone.
        assertEquals("No ad is available in zone legacy-interstitial-zone.", (fill["response"] as List<*>).map { (it as Map<*, *>)["errorMessage"] }.single())
    }
}

/*
 * End-to-end tests of the Adcolony adapter. A local back end is started from a JSON data file, and
 * a host app and Unity game drive requests, shows and destroys. The tests check the messages sent
 * to Unity, the reports the back end received, and the banner views on screen. AdColony.failLoads
 * switches between filling and failing loads.
 */
package ir.tapsell

import android.view.View
import android.view.ViewGroup
import backend.BackendStandIn
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAdView
import com.unity3d.player.UnityPlayer
import example.HostApp
import example.UnityGame
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.mediation.Tapsell
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AdcolonyAdapterTest {

    // The library keeps process-wide state, so it starts once, against one back end, for all the tests.
    companion object {
        private val backend = BackendStandIn(File("stubs/backend/backend-data.json"))
        /**
         * lazy starts the back end and host app together on the first test that calls start, and
         * never again.
         */
        private val started by lazy { HostApp.start(backend.start()) }

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    private fun start() {
        started
        HostApp.startGameActivity()
    }

    @After
    fun fillAgain() {
        // Resets the failure switch so one test's setting cannot leak into the next.
        AdColony.failLoads = false
    }

    private fun waitFor(condition: () -> Boolean) = assertTrue(UnityGame.waitFor(condition))

    private fun fill(zoneId: String, adType: String): String {
        start()
        // The Adcolony module must have registered its component before any fill.
        assertTrue("Adcolony" in TapsellInternals.componentsByName)
        // Returns the filled ad id; a null id fails the test here.
        return UnityGame.fill(zoneId, adType)!!
    }

    /**
     * Unity method names of each message whose text mentions the ad id, in send order.
     */
    private fun messagesFor(adId: String) = UnityPlayer.messages.filter { adId in it.text }.map { it.method }

    private fun impressionStates(zoneId: String) =
        backend.reports.filter { it["type"] == "IMPRESSION" && it["zoneId"] == zoneId }.map { it["state"] }

    /**
     * Adcolony views found two levels below the content view: each child group of content, then
     * that group's children.
     */
    private fun adViews(): List<View> {
        val content = UnityPlayer.currentActivity.findViewById<ViewGroup>(android.R.id.content)!!
        return (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<ViewGroup>()
            .flatMap { container -> (0 until container.childCount).map { container.getChildAt(it) } }
            .filterIsInstance<AdColonyAdView>()
    }

    @Test
    fun rewardedVideoFillsAndShowsWithItsReward() {
        val adId = fill("adcolony-rewarded-zone", "REWARDED_VIDEO")
        UnityGame.show(adId, "REWARDED_VIDEO")
        waitFor { "OnAdClosed" in messagesFor(adId) }
        assertEquals(listOf("OnSuccessfulRequest", "OnAdImpression", "OnAdClicked", "OnUserRewarded", "OnAdClosed"), messagesFor(adId))
        // Impression reports reach the back end separately, so the test waits for CLOSED before
        // checking the other states.
        waitFor { "CLOSED" in impressionStates("adcolony-rewarded-zone") }
        assertTrue(impressionStates("adcolony-rewarded-zone").containsAll(listOf("VERIFIED", "CLICKED", "REWARDED")))
    }

    @Test
    fun interstitialFillsAndShowsWithoutReward() {
        val adId = fill("adcolony-interstitial-zone", "INTERSTITIAL")
        UnityGame.show(adId, "INTERSTITIAL")
        waitFor { "OnAdClosed" in messagesFor(adId) }
        assertEquals(listOf("OnSuccessfulRequest", "OnAdImpression", "OnAdClicked", "OnAdClosed"), messagesFor(adId))
    }

    @Test
    fun bannerFillsShowsAndIsDestroyed() {
        val adId = fill("adcolony-banner-zone", "BANNER")
        UnityGame.show(adId, "BANNER")
        waitFor { "OnAdClicked" in messagesFor(adId) }
        assertEquals(listOf("OnSuccessfulRequest", "OnAdImpression", "OnAdClicked"), messagesFor(adId))
        assertEquals(1, adViews().size)
        UnityGame.destroy(adId, "BANNER")
        // Destroying the banner must remove its view from the screen.
        waitFor { adViews().isEmpty() }
    }

    @Test
    fun anUnfilledRequestFailsAndIsReported() {
        // Set before the request so the load fails.
        AdColony.failLoads = true
        start()
        Tapsell.requestInterstitialAd("unfilled", "adcolony-interstitial-zone")
        waitFor { "unfilled" in UnityGame.messages("OnFailedRequest") }
        val failed = { backend.reports.filter { it["zoneId"] == "adcolony-interstitial-zone" && it["result"] == "FAILURE" } }
        waitFor { failed().isNotEmpty() }
        val fill = failed().single()
        // The single failure report carries one network response, whose status must be FAILED.
        assertEquals("FAILED", ((fill["response"] as List<*>).single() as Map<*, *>)["status"])
    }
}

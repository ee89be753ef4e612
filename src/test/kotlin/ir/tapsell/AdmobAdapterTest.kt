/*
 * Drives AdMob rewarded, interstitial, banner and native ads through the host app and the Unity
 * message layer. For each ad it checks the order of the Unity messages and the fill and revenue
 * reports posted to BackendStandIn. The library is started by the first test's setup, which checks
 * whether an "Admob" component is registered, and the backend is stopped once after all tests.
 * Every test opens a fresh game activity. Assertions read shared lists (UnityPlayer.messages and
 * backend.reports) filtered by ad id or zone, so each test uses zones of its own to stay apart
 * from the others.
 */
package ir.tapsell

import android.view.ViewGroup
import backend.BackendStandIn
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.unity3d.player.UnityPlayer
import example.HostApp
import example.UnityGame
import ir.tapsell.internal.TapsellInternals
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
 * AdMob through the real start, which runs once for the class; each test uses zones of its own.
 */
@RunWith(RobolectricTestRunner::class)
class AdmobAdapterTest {

    /**
     * The backend is kept in the companion so that one server serves every test of the class,
     * matching the single start of the library.
     */
    companion object {
        private val backend = BackendStandIn(File("stubs/backend/backend-data.json"))

        @JvmStatic
        @AfterClass
        fun stopBackend() = backend.stop()
    }

    @Before
    fun start() {
        // The start is skipped once TapsellInternals holds an "Admob" component, because the
        // library keeps process-wide state and is started only once. The result of backend.start()
        // is handed to HostApp.start.
        if ("Admob" !in TapsellInternals.componentsByName) HostApp.start(backend.start())
        HostApp.startGameActivity()
    }

    /**
     * Fails the test when UnityGame.waitFor reports that the condition never became true.
     */
    private fun waitFor(condition: () -> Boolean) = assertTrue(UnityGame.waitFor(condition))

    /**
     * The lambda answers AdMob's pending request while the fill is awaited. The !! makes a null
     * result, meaning no filled ad id, fail the test with an exception.
     */
    private fun fill(zoneId: String, adType: String) = UnityGame.fill(zoneId, adType) { UnityGame.answerAdmob() }!!

    /** The methods of the Unity messages about one ad. */
    private fun messagesOf(adId: String) = UnityPlayer.messages.filter { adId in it.text }.map { it.method }

    /**
     * Reports are matched on both zone and type, so a zone's FILL and REVENUE reports are counted
     * apart.
     */
    private fun reports(zoneId: String, type: String) = backend.reports.filter { it["zoneId"] == zoneId && it["type"] == type }

    /** The one waterfall entry's answer in a fill report. */
    private fun answer(fill: Map<String, Any?>) = (fill["response"] as List<*>).single() as Map<*, *>

    /**
     * The wait covers both the close message and the revenue report, so the assertions below do
     * not run before the report has been posted.
     */
    @Test
    fun rewardedVideoFillsAndItsShowBringsRewardCloseAndARevenueReport() {
        val adId = fill("admob-rewarded-zone", "REWARDED_VIDEO")
        UnityGame.show(adId, "REWARDED_VIDEO")
        waitFor { "OnAdClosed" in messagesOf(adId) && reports("admob-rewarded-zone", "REVENUE").isNotEmpty() }

        assertEquals(listOf("OnSuccessfulRequest", "OnAdImpression", "OnAdClicked", "OnUserRewarded", "OnAdClosed"), messagesOf(adId))
        // The FILL report must hold exactly one waterfall answer with exactly one subnetwork
        // entry, because single() throws on zero or several. That entry must be named Admob with
        // status FILLED.
        val admob = (answer(reports("admob-rewarded-zone", "FILL").single())["subNetworksResponse"] as List<*>).single() as Map<*, *>
        assertEquals(listOf("Admob", "FILLED"), listOf(admob["name"], admob["status"]))
        val revenue = reports("admob-rewarded-zone", "REVENUE").single()["revenue"]
        // Revenue is expected as a Long amount of 1500, with PRECISE precision, in USD.
        assertEquals(mapOf("amount" to 1500L, "precisionType" to "PRECISE", "currencyCode" to "USD"), revenue)
    }

    @Test
    fun interstitialFillsAndItsShowBringsImpressionClickAndClose() {
        val adId = fill("admob-interstitial-zone", "INTERSTITIAL")
        UnityGame.show(adId, "INTERSTITIAL")
        waitFor { "OnAdClosed" in messagesOf(adId) }

        assertEquals(listOf("OnSuccessfulRequest", "OnAdImpression", "OnAdClicked", "OnAdClosed"), messagesOf(adId))
    }

    @Test
    fun bannerIsShownInItsContainerAndDestroyed() {
        val adId = fill("admob-banner-zone", "BANNER")
        UnityGame.show(adId, "BANNER")
        waitFor { "OnAdClicked" in messagesOf(adId) }
        val content = UnityPlayer.currentActivity.findViewById<ViewGroup>(android.R.id.content)!!
        // The banner container is taken as the last child of the content view, so the cast fails
        // unless the banner was the view added most recently.
        val container = content.getChildAt(content.childCount - 1) as BannerContainer
        assertTrue(container.getChildAt(0) is AdView)
        assertEquals(listOf("OnSuccessfulRequest", "OnAdImpression", "OnAdClicked"), messagesOf(adId))

        UnityGame.destroy(adId, "BANNER")
        // Destruction is confirmed by the container becoming empty, not by a Unity message.
        waitFor { container.childCount == 0 }
    }

    @Test
    fun nativeAdIsLoadedShownAndDestroyedByTheUnitySide() {
        val adId = fill("admob-native-zone", "NATIVE")
        // Native ads are loaded by the Unity side: the library sends OnAdmobNativeAdRequest with
        // the ad id as requestId and the AdMob unit id as zoneId.
        val asked = JSONObject(UnityGame.messages("OnAdmobNativeAdRequest").last())
        assertEquals(listOf(adId, "ca-app-pub-0000000000000000/1000000004"), listOf(asked["requestId"], asked["zoneId"]))

        UnityGame.show(adId, "NATIVE")
        // answerAdmob runs each time the condition is polled, so the Unity side keeps answering
        // AdMob's native callbacks until both the click message and the revenue report are
        // present.
        waitFor { UnityGame.answerAdmob(); "OnAdClicked" in messagesOf(adId) && reports("admob-native-zone", "REVENUE").isNotEmpty() }
        UnityGame.destroy(adId, "NATIVE")
        waitFor { "OnAdmobNativeAdDestroy" in messagesOf(adId) }
        assertEquals(listOf("OnAdmobNativeAdRequest", "OnSuccessfulRequest", "OnAdmobNativeAdShow", "OnAdImpression", "OnAdClicked", "OnAdmobNativeAdDestroy"), messagesOf(adId))
    }

    @Test
    fun noFillOnEitherSideFailsTheRequest() {
        // The switch makes AdMob loads fail. The finally block turns it off even when the wait
        // fails, so later tests can fill again.
        MobileAds.failLoads = true
        try {
            UnityGame.request("admob-interstitial-zone", "INTERSTITIAL")
            waitFor { reports("admob-interstitial-zone", "FILL").any { it["result"] == "FAILURE" } }
        } finally {
            MobileAds.failLoads = false
        }
        // single with a predicate throws if the zone has more than one FAILURE report.
        val failure = reports("admob-interstitial-zone", "FILL").single { it["result"] == "FAILURE" }
        assertEquals(listOf("FAILED", "No fill."), answer(failure).let { listOf(it["status"], it["errorMessage"]) })

        UnityGame.request("admob-native-zone", "NATIVE")
        // The native zone fails on the Unity side: answerAdmob(fill = false) answers each request
        // with no fill. The goal is exactly one OnFailedRequest message whose text is the zone.
        waitFor { UnityGame.answerAdmob(fill = false); UnityGame.messages("OnFailedRequest").count { it == "admob-native-zone" } == 1 }
    }
}

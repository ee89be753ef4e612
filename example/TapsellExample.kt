package example

import android.os.Looper
import backend.BackendStandIn
import com.unity3d.player.UnityPlayer
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.mediation.Tapsell
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * Runs the library in an example host app, against the back-end stand-in, and plays the Unity game's part:
 * requests each ad type for the zones of the back end's data, shows what was filled, destroys the banner
 * and the native ad, and prints every Unity message and the reports the back end received.
 * Run it with: mvn -q test -Dtest=TapsellExample
 */
@RunWith(RobolectricTestRunner::class)
class TapsellExample {

    @Test
    fun run() {
        ShadowLog.stream = System.out
        val backend = BackendStandIn(File("stubs/backend/backend-data.json"))
        HostApp.start(backend.start())
        HostApp.startGameActivity()

        val core = TapsellInternals.getComponent(CoreComponent::class.java)!!
        val userIdKnown = CountDownLatch(1)
        core.coreLifecycle().waitForUserIdAvailability { userIdKnown.countDown() }
        userIdKnown.await(30, TimeUnit.SECONDS)
        println("Started components: ${TapsellInternals.componentsByName.keys}")
        println("User id: ${core.userInfoHolder().userId}")

        Tapsell.requestRewardedVideoAd("request-rewarded", "rewarded-zone")
        Tapsell.requestInterstitialAd("request-interstitial", "interstitial-zone")
        Tapsell.requestBannerAd("request-banner", "banner-zone", 0)
        Tapsell.requestNativeAd("request-native", "native-zone")
        waitForUnity(4) { it.method == "OnSuccessfulRequest" || it.method == "OnFailedRequest" }
        // Requests for one zone within the debounce time count as one, so this one comes after.
        Tapsell.requestMultipleNativeAds("request-natives", "native-zone", 2)
        val answers = waitForUnity(6) { it.method == "OnSuccessfulRequest" || it.method == "OnFailedRequest" }

        // The Unity game shows what was filled, by the ad ids it was given.
        val adIds = answers.filter { it.method == "OnSuccessfulRequest" }
            .associate { JSONObject(it.text).getString("requestId") to JSONObject(it.text).getString("adId") }
        adIds["request-rewarded"]?.let { Tapsell.showRewardedVideoAd(it) }
        adIds["request-interstitial"]?.let { Tapsell.showInterstitialAd(it) }
        adIds["request-banner"]?.let { Tapsell.showBannerAd(it, 1) }
        adIds["request-native"]?.let { Tapsell.showNativeAd(it) }
        idle(3_000)
        adIds["request-banner"]?.let { Tapsell.destroyBannerAd(it) }
        adIds["request-native"]?.let { Tapsell.destroyNativeAd(it) }
        idle(3_000)

        println("Unity messages:")
        UnityPlayer.messages.forEach { println("  ${it.method}(${it.text})") }
        println("Reports received by the back end:")
        backend.reports.forEach { println("  $it") }
        backend.stop()
    }

    /**
     * Runs the main thread's messages while the library works, until count messages match.
     */
    private fun waitForUnity(count: Int, match: (UnityPlayer.Message) -> Boolean): List<UnityPlayer.Message> {
        val deadline = System.currentTimeMillis() + 30_000
        while (UnityPlayer.messages.count(match) < count && System.currentTimeMillis() < deadline) idle(50)
        return UnityPlayer.messages.filter(match)
    }

    private fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
    }
}

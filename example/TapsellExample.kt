package example

import backend.BackendStandIn
import com.unity3d.player.UnityPlayer
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.mediation.Tapsell
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * Runs the library in an example host app, against the back-end stand-in, and plays the Unity game's part:
 * requests an ad of each zone of the back end's data, shows what was filled, destroys the banners and the
 * native ads, and prints every Unity message and the reports the back end received.
 * Run it with: mvn -q test -Dtest=TapsellExample
 */
@RunWith(RobolectricTestRunner::class)
class TapsellExample {

    @Test
    fun run() {
        ShadowLog.stream = System.out
        val data = File("stubs/backend/backend-data.json")
        val backend = BackendStandIn(data)
        HostApp.start(backend.start())
        HostApp.startGameActivity()

        val core = TapsellInternals.getComponent(CoreComponent::class.java)!!
        // The user id being set is the sign that the library has finished starting.
        UnityGame.waitFor { core.userInfoHolder().userId != null }
        println("Started components: ${TapsellInternals.componentsByName.keys}")
        println("User id: ${core.userInfoHolder().userId}")

        // Only the zones under "example-app-key" are requested, each once, with the zone id as the
        // request id.
        val zones = JSONObject(data.readText()).getJSONObject("zones").getJSONObject("example-app-key")
        val adTypes = zones.keys().asSequence().associateWith { zones.getJSONObject(it).getString("adType") }
        adTypes.forEach { (zoneId, adType) -> UnityGame.request(zoneId, adType) }
        val answered = { UnityGame.messages("OnSuccessfulRequest").size + UnityGame.messages("OnFailedRequest").size }
        // AdMob native requests are only answered when the game answers them, so this runs on
        // every pass. A request counts once it succeeds or fails.
        UnityGame.waitFor { UnityGame.answerAdmob(); answered() == adTypes.size }
        // A request for several native ads; requests for one zone within the debounce time count as one, so it
        // comes after the others.
        adTypes.filterValues { it == "NATIVE" }.keys.forEach { Tapsell.requestMultipleNativeAds("several-$it", it, 2) }
        // Two answers are expected for each request for two native ads, on top of the single
        // requests.
        UnityGame.waitFor { UnityGame.answerAdmob(); answered() == adTypes.size + 2 * adTypes.count { it.value == "NATIVE" } }

        val filled = UnityGame.filledAds()
        // Ads from the "several-" requests have no entry in adTypes, so they are not shown.
        filled.forEach { (requestId, adId) -> adTypes[requestId]?.let { UnityGame.show(adId, it) } }
        UnityGame.idle(3_000)
        // Showing sends impression messages, which the game answers only here.
        UnityGame.answerAdmob()
        UnityGame.answerLegacyNativeAds()
        UnityGame.idle(1_000)
        // destroy does nothing for rewarded and interstitial ads.
        filled.forEach { (requestId, adId) -> adTypes[requestId]?.let { UnityGame.destroy(adId, it) } }
        UnityGame.idle(3_000)

        println("Unity messages:")
        UnityPlayer.messages.forEach { println("  ${it.method}(${it.text})") }
        println("Reports received by the back end:")
        backend.reports.forEach { println("  $it") }
        backend.stop()
    }
}

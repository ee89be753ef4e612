package example

import android.os.Looper
import com.unity3d.player.UnityPlayer
import ir.tapsell.mediation.Tapsell
import ir.tapsell.mediation.adapter.admob.unity.Admob
import ir.tapsell.mediation.adapter.legacy.unity.Legacy
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/**
 * The Unity game's part: it calls the static bridge and reads the messages that the library sends to it.
 */
object UnityGame {

    /**
     * Asks for an ad of the zone's type; the request id is the zone id.
     */
    fun request(zoneId: String, adType: String) = when (adType) {
        "REWARDED_VIDEO" -> Tapsell.requestRewardedVideoAd(zoneId, zoneId)
        "INTERSTITIAL" -> Tapsell.requestInterstitialAd(zoneId, zoneId)
        "BANNER" -> Tapsell.requestBannerAd(zoneId, zoneId, 0)
        else -> Tapsell.requestNativeAd(zoneId, zoneId)
    }

    /**
     * Requests an ad of the zone and returns its ad id once it is filled, or null if none came; answer plays the
     * game's part for the ad networks whose native ads it lays out.
     */
    fun fill(zoneId: String, adType: String, answer: () -> Unit = {}): String? {
        request(zoneId, adType)
        // waitFor gives up after 30 seconds; the lookup below then returns null.
        waitFor { answer(); zoneId in filledAds() }
        return filledAds()[zoneId]
    }

    fun show(adId: String, adType: String) = when (adType) {
        "REWARDED_VIDEO" -> Tapsell.showRewardedVideoAd(adId)
        "INTERSTITIAL" -> Tapsell.showInterstitialAd(adId)
        "BANNER" -> Tapsell.showBannerAd(adId, 1)
        else -> Tapsell.showNativeAd(adId)
    }

    /**
     * Only banners and native ads are destroyed; other types are left alone.
     */
    fun destroy(adId: String, adType: String) = when (adType) {
        "BANNER" -> Tapsell.destroyBannerAd(adId)
        "NATIVE" -> Tapsell.destroyNativeAd(adId)
        else -> Unit
    }

    /**
     * The game's answer to the Legacy network's native ads that it was sent: it lays out each one, tells of its
     * impression, and the player clicks it.
     */
    fun answerLegacyNativeAds() = messages("OnLegacyNativeAdShow").map { JSONObject(it).getString("requestId") }.forEach {
        // The impression is reported before the click.
        Legacy.onNativeAdImpression(it)
        Legacy.onNativeAdClick(it)
    }

    /**
     * The ad id of each filled request, by request id.
     */
    fun filledAds(): Map<String, String> = messages("OnSuccessfulRequest")
        .map { JSONObject(it) }
        .associate { it.getString("requestId") to it.getString("adId") }

    /**
     * This counts the messages already answered, so each one is answered once. It holds only while
     * UnityPlayer.messages is only added to.
     */
    private var admobMessagesRead = 0

    /**
     * The game's AdMob part answers the messages that came since its last call: it loads each native ad asked
     * for (or gets no fill), and when one is shown tells of its impression, its paid event and a click.
     */
    fun answerAdmob(fill: Boolean = true) {
        // Only messages added since the last call are handled.
        val new = UnityPlayer.messages.drop(admobMessagesRead)
        admobMessagesRead += new.size
        new.forEach {
            when (it.method) {
                "OnAdmobNativeAdRequest" -> JSONObject(it.text).getString("requestId").let { id ->
                    if (fill) Admob.nativeRequestSucceeded(id) else Admob.nativeRequestFailed(id, "No fill.")
                }
                "OnAdmobNativeAdShow" -> {
                    Admob.onNativeAdImpression(it.text)
                    Admob.onNativeAdPaidEvent(it.text, """{"amount":1500.0,"precisionType":"PRECISE","currencyCode":"USD"}""")
                    Admob.onNativeAdClick(it.text)
                }
            }
        }
    }

    /**
     * The texts are in the order the messages arrived.
     */
    fun messages(method: String): List<String> = UnityPlayer.messages.filter { it.method == method }.map { it.text }

    /**
     * Runs the main thread's messages while the library works, until the condition holds or 30 seconds pass.
     */
    fun waitFor(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 30_000
        // The condition is checked once more after the deadline, and the result says whether it
        // held.
        while (!condition() && System.currentTimeMillis() < deadline) idle(20)
        return condition()
    }

    fun idle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            // This runs tasks posted to the main thread; the sleep lets the library's background
            // threads move on.
            shadowOf(Looper.getMainLooper()).idle()
            // The loop always runs once, even for zero millis.
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }
}

// A stand-in for the older ad SDK's native banners (ir.tapsell.sdk.nativeads), written for this project; it holds
// only what the Legacy adapter calls. A request fills with a new ad's texts and images; a click opens its page.
package ir.tapsell.sdk.nativeads

import android.content.Context
import android.content.Intent
import android.net.Uri
import ir.tapsell.sdk.Tapsell

object TapsellNativeBannerManager {
    fun getAd(context: Context, zoneId: String, listener: TapsellNativeBannerListener) =
        Tapsell.fill(Tapsell.Ad(zoneId), {
            val page = "https://example.com/ads/$it"
            listener.onAdAvailable(TapsellNativeBanner(it, "Ad $it", "An ad of zone $zoneId", "Open", "$page/icon.png", "$page/image.png"))
        }, listener::onError)

    /** Opens the clicked ad's page. */
    fun click(context: Context, adId: String, zoneId: String) {
        if (Tapsell.ads[adId]?.zoneId != zoneId) return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/ads/$adId")).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

class TapsellNativeBanner(
    val adId: String,
    val title: String,
    val description: String,
    val callToActionText: String,
    val iconUrl: String,
    val imageUrl: String
)

abstract class TapsellNativeBannerListener {
    abstract fun onAdAvailable(ad: TapsellNativeBanner)
    abstract fun onError(message: String)
}

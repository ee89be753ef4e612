// A stand-in for the older ad SDK (ir.tapsell.sdk), written for this project; it holds only what the Legacy
// adapter calls. It fills every request with a new ad of the zone, answering on the main thread, and plays each
// show as a user who watches the ad to the end and taps the banners.
package ir.tapsell.sdk

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

object Tapsell {
    /** Only tests set it: every request then ends with no ad. */
    @JvmStatic
    var failLoads = false

    internal class Ad(val zoneId: String, val width: Int = 0, val height: Int = 0)

    internal val ads = ConcurrentHashMap<String, Ad>()
    private val main = Handler(Looper.getMainLooper())
    private val lastId = AtomicInteger()
    private var appKey: String? = null

    fun initialize(app: Application, appKey: String) {
        this.appKey = appKey
    }

    /** Answers on the main thread with the id of a new ad of the zone, or with why there is none. */
    internal fun fill(ad: Ad, onAd: (String) -> Unit, onError: (String) -> Unit) {
        main.post {
            when {
                appKey == null -> onError("The SDK is not initialized.")
                failLoads -> onError("No ad is available in zone ${ad.zoneId}.")
                else -> "ad-${lastId.incrementAndGet()}".let { ads[it] = ad; onAd(it) }
            }
        }
    }

    fun requestAd(context: Context, zoneId: String, options: TapsellAdRequestOptions, listener: TapsellAdRequestListener) =
        fill(Ad(zoneId), listener::onAdAvailable, listener::onError)

    /** A banner ad of the given size in dp. */
    fun requestBannerAd(context: Context, zoneId: String, width: Int, height: Int, listener: TapsellAdRequestListener) =
        fill(Ad(zoneId, width, height), listener::onAdAvailable, listener::onError)

    /** An ad is shown once; a rewarded zone (its id says so) rewards the user who watched to the end. */
    fun showAd(activity: Activity, zoneId: String, adId: String, options: TapsellShowOptions, listener: TapsellAdShowListener) {
        main.post {
            if (ads[adId]?.zoneId != zoneId) return@post listener.onError("No ad $adId in zone $zoneId.")
            ads.remove(adId)
            listener.onOpened()
            if ("rewarded" in zoneId) listener.onRewarded(true)
            listener.onClosed()
        }
    }

    /** Puts the banner in the container; the user sees it and taps it. */
    fun showBannerAd(activity: Activity, zoneId: String, adId: String, container: ViewGroup, listener: TapsellBannerShowListener) {
        main.post {
            val ad = ads[adId]?.takeIf { it.zoneId == zoneId } ?: return@post listener.onError("No ad $adId in zone $zoneId.")
            val density = activity.resources.displayMetrics.density
            val view = TextView(activity).apply { text = "Ad $adId"; setOnClickListener { listener.onClicked() } }
            container.addView(view, ViewGroup.LayoutParams((ad.width * density).toInt(), (ad.height * density).toInt()))
            listener.onShown()
            view.performClick()
        }
    }
}

class TapsellAdRequestOptions

class TapsellShowOptions

abstract class TapsellAdRequestListener {
    abstract fun onAdAvailable(adId: String)
    abstract fun onError(message: String)
}

abstract class TapsellAdShowListener {
    abstract fun onOpened()
    abstract fun onClosed()
    abstract fun onRewarded(completed: Boolean)
    abstract fun onError(message: String)
}

abstract class TapsellBannerShowListener {
    abstract fun onShown()
    abstract fun onClicked()
    abstract fun onError(message: String)
}

// Stand-in for Google Mobile Ads (an ad service, not rebuilt here), written for this project: it starts at
// once, answers each load with a fill from the AdMob network after a short wait, and plays each show through
// its callbacks (impression, paid event, click, reward, dismissal) on the main thread, as the SDK calls back.
package com.google.android.gms.ads

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.ads.rewarded.RewardItem

object MobileAds {
    /** Set by a test to make the loads that follow answer with no fill. */
    @JvmStatic
    var failLoads = false

    fun initialize(context: Context, listener: OnInitializationCompleteListener) = answerLater { latency ->
        val ready = AdapterStatus(AdapterStatus.State.READY, "Ready", latency.toInt())
        listener.onInitializationComplete(InitializationStatus(mapOf(MobileAds::class.java.name to ready)))
    }
}

open class AdError(val message: String)

class LoadAdError(message: String, val responseInfo: ResponseInfo?) : AdError(message)

class AdapterResponseInfo(val adSourceName: String, val latencyMillis: Long, val adError: AdError?)

class ResponseInfo(
    val adapterResponses: List<AdapterResponseInfo>,
    val mediationAdapterClassName: String,
    val responseExtras: Bundle
)

class AdRequest {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    companion object {
        val BANNER = AdSize(320, 50)
        val LARGE_BANNER = AdSize(320, 100)
        val MEDIUM_RECTANGLE = AdSize(300, 250)
        val FULL_BANNER = AdSize(468, 60)
        val LEADERBOARD = AdSize(728, 90)
    }
}

class AdValue(val valueMicros: Long, val precisionType: Int, val currencyCode: String)

fun interface OnPaidEventListener {
    fun onPaidEvent(value: AdValue)
}

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: RewardItem)
}

abstract class AdListener {
    open fun onAdClicked() {}
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdImpression() {}
    open fun onAdLoaded() {}
    open fun onAdOpened() {}
    open fun onAdSwipeGestureClicked() {}
}

abstract class FullScreenContentCallback {
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdClicked() {}
    open fun onAdImpression() {}
}

/**
 * A banner: it loads into itself, and once on screen it counts an impression, its paid event and a click.
 */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null
    var adListener: AdListener? = null
    lateinit var responseInfo: ResponseInfo
        private set
    private var adSize: AdSize? = null
    private var paidListener: OnPaidEventListener? = null

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        paidListener = listener
    }

    /**
     * Unlike the real AdView, which throws when the ad unit id or ad size is unset before a load,
     * this stub loads without them.
     */
    fun loadAd(request: AdRequest) = fill({ responseInfo = it; adListener?.onAdLoaded() }, { adListener?.onAdFailedToLoad(it) })

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The real AdView reports a click only when the user taps; this stub reports one each time
        // it is attached.
        adListener?.onAdImpression()
        paidListener?.onPaidEvent(AD_VALUE)
        adListener?.onAdClicked()
    }

    /** A destroyed banner tells its listener nothing more. */
    fun destroy() {
        adListener = null
    }
}

/** What one impression earns: 1500 micros of a dollar, a precise value. */
private val AD_VALUE = AdValue(1_500, 3, "USD")

/** Runs the answer on the main thread after the stand-in's short network wait, with the time it took in ms. */
internal fun answerLater(answer: (latencyMillis: Long) -> Unit) {
    val start = System.currentTimeMillis()
    Thread {
        Thread.sleep(20)
        Handler(Looper.getMainLooper()).post { answer(System.currentTimeMillis() - start) }
    }.start()
}

/** Loads an ad: a fill by the AdMob network, or no fill while a test has set [MobileAds.failLoads]. */
internal fun fill(onLoaded: (ResponseInfo) -> Unit, onFailed: (LoadAdError) -> Unit) {
    val error = if (MobileAds.failLoads) AdError("No fill.") else null
    answerLater { latency ->
        val info = ResponseInfo(listOf(AdapterResponseInfo("AdMob Network", latency, error)), "com.google.ads.mediation.admob.AdMobAdapter", Bundle())
        if (error == null) onLoaded(info) else onFailed(LoadAdError(error.message, info))
    }
}

/** Plays a full-screen ad through: shown, impression, paid event, click, then the reward if any, and dismissal. */
internal fun playFullScreen(callback: FullScreenContentCallback?, paidListener: OnPaidEventListener?, reward: () -> Unit = {}) {
    Handler(Looper.getMainLooper()).post {
        callback?.onAdShowedFullScreenContent()
        callback?.onAdImpression()
        paidListener?.onPaidEvent(AD_VALUE)
        callback?.onAdClicked()
        reward()
        callback?.onAdDismissedFullScreenContent()
    }
}

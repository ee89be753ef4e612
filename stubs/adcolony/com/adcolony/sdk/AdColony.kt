// Stand-in for the AdColony SDK (the ad service is not rebuilt here), written for this project: it configures at
// once, fills interstitial and ad-view requests on the main thread, and plays the shows with their callbacks.
package com.adcolony.sdk

import android.app.Application
import android.os.Handler
import android.os.Looper

object AdColony {

    /** Only tests set it: every request is then not filled. */
    @JvmStatic
    var failLoads = false

    private val main = Handler(Looper.getMainLooper())
    private var app: Application? = null
    private var rewardListener: AdColonyRewardListener? = null

    @JvmStatic
    fun configure(app: Application, appId: String): Boolean {
        this.app = app
        return true
    }

    @JvmStatic
    fun requestInterstitial(zoneId: String, listener: AdColonyInterstitialListener): Boolean {
        val zone = AdColonyZone(zoneId)
        main.post {
            if (app == null || failLoads) listener.onRequestNotFilled(zone)
            else listener.onRequestFilled(AdColonyInterstitial(zone, listener))
        }
        return app != null
    }

    @JvmStatic
    fun requestAdView(zoneId: String, listener: AdColonyAdViewListener, size: AdColonyAdSize): Boolean {
        main.post {
            val context = app
            if (context == null || failLoads) listener.onRequestNotFilled(AdColonyZone(zoneId))
            else listener.onRequestFilled(AdColonyAdView(context, size, listener))
        }
        return app != null
    }

    @JvmStatic
    fun setRewardListener(listener: AdColonyRewardListener): Boolean {
        rewardListener = listener
        return true
    }

    internal fun post(action: () -> Unit) = main.post(action)

    /** A completed view of a rewarded zone earns its reward. */
    internal fun completed(zone: AdColonyZone) {
        if (zone.rewarded) rewardListener?.onReward(AdColonyReward())
    }
}

/*
 * Serves interstitial ads by forwarding requests and show calls to a FullScreenAdaptation fixed to
 * the interstitial type. It adds no state of its own apart from the context and that adaptation.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdaptation
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

/**
 * Interstitial adapter backed by a full-screen adaptation for the interstitial ad type.
 */
class LegacyInterstitialAdapter(
        private val context: Context
) : InterstitialAdapter() {
    private val adaptation = FullScreenAdaptation(AdType.INTERSTITIAL)

    override fun requestNewAd(request: AdapterRequest.Interstitial, activity: Activity?, listener: AdNetworkRequestListener) {
        // One requestForAd call is made per mediation request id, each with the same zone and
        // listener. For example, ids a and b give two calls with one zoneId.
        request.mediationRequestIds.forEach {
            // The activity is used when given; otherwise the context passed to the constructor is
            // used.
            adaptation.requestForAd(activity ?: context, it, request.zoneId, listener)
        }
    }

    override fun showAd(id: String, options: AdOptions.Interstitial?, activity: Activity, listener: AdapterAdStateListener.Interstitial) {
        // options is not passed on; only the activity, id and listener reach the adaptation.
        adaptation.showAd(activity, id, listener)
    }
}

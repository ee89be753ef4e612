/*
 * Serves AdColony interstitials to the mediator: each request queues one InterstitialRequestTask
 * per mediation request id through uiExecutor, and showing looks the ad up by id in a cache
 * labelled INTERSTITIAL.
 */
package ir.tapsell.mediation.adapter.adcolony

import android.app.Activity
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

class AdColonyInterstitialAdapter : InterstitialAdapter() {

    private val cache = AdColonyInterstitialCache(AdType.INTERSTITIAL)

    override fun requestNewAd(request: AdapterRequest.Interstitial, activity: Activity?, listener: AdNetworkRequestListener) {
        // A request carrying three mediation ids queues three tasks, all sharing this cache and
        // the same request listener.
        request.mediationRequestIds.forEach { mediationId ->
            uiExecutor(InterstitialRequestTask(request.zoneId, cache, mediationId, listener))
        }
    }

    override fun showAd(id: String, parameters: AdOptions.Interstitial?, activity: Activity, listener: AdapterAdStateListener.Interstitial) {
        // An id missing from the cache makes show throw AdNotFoundException right here, before
        // anything is queued.
        cache.show(id, listener)
    }
}

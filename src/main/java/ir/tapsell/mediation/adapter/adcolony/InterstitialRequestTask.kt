/*
 * Wraps one AdColony interstitial request as a callable task; invoking it makes the request call
 * on whichever thread invokes it, with a listener bound to requestId.
 */
package ir.tapsell.mediation.adapter.adcolony

import com.adcolony.sdk.AdColony
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class InterstitialRequestTask(
    private val zoneId: String,
    private val cache: AdColonyInterstitialCache,
    private val requestId: String,
    private val listener: AdNetworkRequestListener
) : () -> Unit {

    override fun invoke() {
        AdColony.requestInterstitial(
            zoneId,
            InterstitialListener(cache, requestId, listener)
        )

    }

}

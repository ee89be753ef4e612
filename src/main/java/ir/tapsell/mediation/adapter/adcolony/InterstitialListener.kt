/*
 * Handles AdColony interstitial load results for one request id and caches filled ads in the
 * shared interstitial cache.
 */
package ir.tapsell.mediation.adapter.adcolony

import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import com.adcolony.sdk.AdColonyZone
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class InterstitialListener(
    private val cache: AdColonyInterstitialCache,
    private val requestId: String,
    private val listener: AdNetworkRequestListener
) : AdColonyInterstitialListener() {
    override fun onRequestFilled(ad: AdColonyInterstitial) {
        cpuExecutor {
            // The ad is cached before success is reported, so callers reacting to onSuccess can
            // already find it.
            cache.interstitials[requestId] = ad
            listener.onSuccess(requestId, emptyList())
        }
    }

    override fun onRequestNotFilled(zone: AdColonyZone) {
        cpuExecutor {
            listener.onFailure(requestId, "", emptyList())
        }
    }

}

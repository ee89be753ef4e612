/*
 * Loads and shows AppLovin interstitials. requestNewAd creates a separate MaxInterstitialAd for
 * each mediation request id on the UI executor, and each ad gets its own listener, which stores it
 * in loadedAds under that id once it loads. showAd later finds the ad by that id, replaces its
 * listener with show-time display and revenue listeners, and shows it. Without an activity, no ad
 * is created and each request id fails at once with an empty response list.
 */
package ir.tapsell.mediation.adapter.applovin

import android.app.Activity
import com.applovin.mediation.ads.MaxInterstitialAd
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

class AppLovinInterstitialAdapter(
    val infoAdapter: AppLovinInfoAdapter
) : InterstitialAdapter() {

    /**
     * Maps a mediation request id to its loaded ad; it is filled by AppLovinInterstitialListener
     * on a successful load.
     */
    internal val loadedAds = mutableMapOf<String, MaxInterstitialAd>()

    override fun requestNewAd(request: AdapterRequest.Interstitial, activity: Activity?, listener: AdNetworkRequestListener) {
        activity?.let { activity ->
            request.mediationRequestIds.forEach { requestId ->
                uiExecutor {
                    // The request's zoneId is passed as the AppLovin ad unit id.
                    val ad = MaxInterstitialAd(request.zoneId, activity)
                    ad.setListener(
                        AppLovinInterstitialListener(
                            adapter = this,
                            requestId = requestId,
                            ad = ad,
                            listener = listener
                        )
                    )
                    ad.loadAd()
                }
            }
        } ?: run {
            // Each request id gets its own failure, so all ids in the request are answered.
            request.mediationRequestIds.forEach { mediationRequestId ->
                listener.onFailure(mediationRequestId,
                    "Activity instance is needed for loading ${type} ads.", emptyList())
            }
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        // The lookup runs on the caller's thread, so an unknown id throws to the caller before any
        // UI work is queued.
        val ad = loadedAds[id] ?: throw AdNotFoundException(AdNetwork.Name.Applovin, type, id)
        uiExecutor {
            // Setting a new listener replaces the load listener, so display events now go to the
            // show-time listener.
            ad.setListener(InterstitialAdListener(listener))
            ad.setRevenueListener(AdRevenueListener(listener))
            ad.showAd()
        }
    }
}

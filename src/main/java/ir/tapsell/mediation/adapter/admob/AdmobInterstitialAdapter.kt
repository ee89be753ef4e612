/*
 * Loads and shows AdMob interstitials for the mediation layer. requestNewAd starts one AdMob load
 * per mediation request id on the UI executor. Each InterstitialLoadCallback then stores the
 * loaded ad in loadedAds under its id and reports through loadReporter. showAd looks the ad up by
 * that id, so it must follow a successful load for the same id.
 */
package ir.tapsell.mediation.adapter.admob

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

class AdmobInterstitialAdapter(
    val loadReporter: AdmobLoadReporter,
    val context: Context,
) :
    InterstitialAdapter() {

    /**
     * Keyed by mediation request id and filled by InterstitialLoadCallback once a load succeeds.
     */
    val loadedAds = LinkedHashMap<String, InterstitialAd>()
    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener,
    ) {
        // Each id gets its own load, so three ids start three separate AdMob requests for the same
        // zone.
        request.mediationRequestIds.forEach { requestId ->
            // Falls back to the application context when no activity is given
            uiExecutor {  InterstitialAd.load(
                activity ?: context,
                request.zoneId,
                AdRequest.Builder().build(),
                InterstitialLoadCallback(this, requestId, listener)
            )}

        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial,
    ) {
        val interstitialAd = loadedAds[id]
        if (interstitialAd != null) {
            uiExecutor {
                interstitialAd.setOnPaidEventListener(AdmobPaidEventListener(listener))
                interstitialAd.fullScreenContentCallback = AdmobFullScreenCallback(listener)
                interstitialAd.show(activity)
            }
        } else {
            // Thrown synchronously when nothing was stored for the id, for example after a failed
            // or still pending load.
            throw AdNotFoundException(AdNetwork.Name.Admob, AdType.INTERSTITIAL, id)
        }
    }

}

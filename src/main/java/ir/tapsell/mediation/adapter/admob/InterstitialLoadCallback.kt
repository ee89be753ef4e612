/*
 * Completes one AdMob interstitial load for a single mediation request id and moves the result
 * onto the CPU executor. On success it stores the ad in the adapter's loadedAds under that id
 * before reporting, so a show that follows the report can find it. On failure it only reports, and
 * no entry is stored.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class InterstitialLoadCallback(
    private val adapter: AdmobInterstitialAdapter,
    private val requestId: String,
    private val listener: AdNetworkRequestListener,
    ) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        cpuExecutor {
            adapter.loadReporter.onLoadFailed(requestId, adError, listener)
        }
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        cpuExecutor {
            adapter.loadedAds.put(requestId, interstitialAd)
            adapter.loadReporter.onLoadSuccess(
                requestId,
                AdType.INTERSTITIAL,
                interstitialAd.responseInfo,
                listener
            )
        }
    }
}

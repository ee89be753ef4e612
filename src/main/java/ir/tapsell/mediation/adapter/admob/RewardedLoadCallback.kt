/*
 * Takes AdMob's rewarded load result for one mediation request id and moves the handling onto the
 * CPU executor. On success, the ad is cached in the adapter's loadedAds before the load reporter
 * is told, so a show triggered by that report finds it. Failures go to the reporter with the same
 * listener.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class RewardedLoadCallback(
    private val adapter: RewardedVideoAdapterImpl,
    private val requestId: String,
    private val listener: AdNetworkRequestListener
) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        cpuExecutor {
            adapter.loadReporter.onLoadFailed(requestId, adError, listener)
        }
    }

    override fun onAdLoaded(ad: RewardedAd) {
        cpuExecutor {
            adapter.loadedAds[requestId] = ad
            adapter.loadReporter.onLoadSuccess(
                requestId,
                AdType.REWARDED_VIDEO,
                ad.responseInfo,
                listener
            )
        }
    }
}

/*
 * Loads and shows AdColony rewarded videos through the same request task and cache class as
 * interstitials, with the cache labelled REWARDED_VIDEO. Showing first installs a reward listener
 * on AdColony, then shows from the cache; a reward event reaches the listener as onRewarded on
 * cpuExecutor.
 */
package ir.tapsell.mediation.adapter.adcolony

import android.app.Activity
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyReward
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedVideoAdapter

class AdColonyRewardedVideoAdapter : RewardedVideoAdapter() {

    private val cache = AdColonyInterstitialCache(AdType.REWARDED_VIDEO)

    override fun requestNewAd(request: AdapterRequest.RewardedVideo, activity: Activity?, listener: AdNetworkRequestListener) {
        request.mediationRequestIds.forEach { mediationId ->
            uiExecutor(InterstitialRequestTask(request.zoneId, cache, mediationId, listener))
        }
    }

    override fun showAd(id: String, parameters: AdOptions.RewardedVideo?, activity: Activity, listener: AdapterAdStateListener.RewardedVideo) {
        // AdColony.setRewardListener is a static setter, so each show replaces the reward listener
        // set by the previous one; it is installed before cache.show so this ad's reward finds it,
        // and it stays set even if show throws.
        AdColony.setRewardListener { rewardEvent ->
            dispatchReward(listener, rewardEvent)
        }
        // The rewarded listener doubles as the closable listener for impression, click and close
        // events.
        cache.show(id, listener)
    }

    companion object {
        private fun dispatchReward(listener: AdapterAdStateListener.RewardedVideo, rewardEvent: AdColonyReward) {
            cpuExecutor { listener.onRewarded() }
        }
    }
}

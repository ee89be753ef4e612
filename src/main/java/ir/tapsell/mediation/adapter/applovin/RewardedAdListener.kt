/*
 * Handles the load phase of one rewarded request. On success it records the MaxRewardedAd in the
 * adapter's map under its request id and reports fill responses built from the ad's waterfall. On
 * failure it reports the error text with the error's waterfall. Display, click, hide and reward
 * callbacks do nothing, since showAd replaces this listener.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class RewardedAdListener(
    private val adapter: AppLovinRewardedAdapter,
    private val requestId: String,
    private val rewardedAd: MaxRewardedAd,
    private val requestListener: AdNetworkRequestListener
) : MaxRewardedAdListener {
    override fun onAdLoaded(ad: MaxAd) {
        cpuExecutor {
            // The ad is stored before onSuccess runs, so a show started from the success callback
            // finds it.
            adapter.rewardedAds[requestId] = rewardedAd
            requestListener.onSuccess(requestId, adapter.infoAdapter.toFillResponses(ad.waterfall))
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {}

    override fun onAdHidden(ad: MaxAd) {}

    override fun onAdClicked(ad: MaxAd) {}

    /**
     * No map entry is added on failure, so a later showAd for this id throws AdNotFoundException.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        cpuExecutor {
            requestListener.onFailure(
                requestId, error.errorToString(),
                adapter.infoAdapter.toFillResponses(error.waterfall)
            )
        }
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}

    @Deprecated("Deprecated in Java")
    override fun onRewardedVideoStarted(ad: MaxAd) {}

    @Deprecated("Deprecated in Java")
    override fun onRewardedVideoCompleted(ad: MaxAd) {}

    override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {}
}

/*
 * Loads and shows AppLovin MAX rewarded ads for the mediation layer. requestNewAd starts one load
 * per mediation request id on uiExecutor, each with a RewardedAdListener that stores the loaded ad
 * in rewardedAds under that id. showAd later looks the ad up by id, swaps in display and revenue
 * listeners, and shows it. A show for an id therefore succeeds only after that id's load callback
 * has stored the ad.
 */
package ir.tapsell.mediation.adapter.applovin

import android.app.Activity

import com.applovin.mediation.ads.MaxRewardedAd

import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedVideoAdapter

class AppLovinRewardedAdapter(
    val infoAdapter: AppLovinInfoAdapter
) : RewardedVideoAdapter() {
    /**
     * Keyed by mediation request id. Entries are added on load success and are not removed here.
     */
    val rewardedAds = LinkedHashMap<String, MaxRewardedAd>()

    override fun requestNewAd(
        request: AdapterRequest.RewardedVideo,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        if (activity != null) {
            request.mediationRequestIds.forEach { requestId ->
                uiExecutor {
                    val maxRewardedAd: MaxRewardedAd = MaxRewardedAd.getInstance(
                        request.zoneId, activity
                    )
                    maxRewardedAd.setListener(
                        RewardedAdListener(this, requestId, maxRewardedAd, listener)
                    )
                    maxRewardedAd.loadAd()
                }
            }
        } else {
            // Without an activity no load is attempted, and every request id fails with an empty
            // fill-response list.
            request.mediationRequestIds.forEach { requestId ->
                listener.onFailure(
                    requestId,
                    "Activity instance is needed for loading $type ads.",
                    listOf()
                )
            }
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.RewardedVideo?,
        activity: Activity,
        listener: AdapterAdStateListener.RewardedVideo
    ) {
        // The load listener is replaced before showAd, so display, click, reward and revenue
        // events reach this show's listener. An id that never loaded successfully throws
        // AdNotFoundException.
        rewardedAds[id]?.run {
            uiExecutor {
                setListener(RewardedVideoAdListener(listener))
                setRevenueListener(AdRevenueListener(listener))
                showAd()
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.Applovin, type, id)
    }
}

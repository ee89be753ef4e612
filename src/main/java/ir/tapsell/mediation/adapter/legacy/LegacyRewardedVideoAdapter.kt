/*
 * Serves rewarded video ads by passing requests and show calls to a FullScreenAdaptation fixed to
 * the rewarded video type.
 */
package ir.tapsell.mediation.adapter.legacy

import android.app.Activity
import android.content.Context
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adapter.legacy.adaptation.FullScreenAdaptation
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedVideoAdapter

class LegacyRewardedVideoAdapter(
        private val context: Context
) : RewardedVideoAdapter() {
    private val adaptation = FullScreenAdaptation(AdType.REWARDED_VIDEO)

    override fun requestNewAd(request: AdapterRequest.RewardedVideo, activity: Activity?, listener: AdNetworkRequestListener) {
        // Each mediation request id gets its own requestForAd call with the shared zone and
        // listener; an empty id list requests nothing.
        request.mediationRequestIds.forEach {
            // Falls back to the constructor context when the caller provides no activity.
            adaptation.requestForAd(activity ?: context, it, request.zoneId, listener)
        }
    }

    override fun showAd(id: String, options: AdOptions.RewardedVideo?, activity: Activity, listener: AdapterAdStateListener.RewardedVideo) {
        // The rewarded video options are dropped here and never reach the adaptation.
        adaptation.showAd(activity, id, listener)
    }
}

/*
 * Adapter base for rewarded video ads: the type is fixed to REWARDED_VIDEO, requests arrive
 * through the generic entry point, and showing needs a non-null Activity.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class RewardedVideoAdapter : Adapter() {

    final override val type: AdType = AdType.REWARDED_VIDEO

    final override fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Only RewardedVideo requests reach the typed overload, with the possibly null Activity
        // passed along; anything else throws an invalid-adapter TapsellException.
        if (request is AdapterRequest.RewardedVideo)
            requestNewAd(request, activity, listener)
        else
            throwInvalidAdapterError()
    }

    abstract fun requestNewAd(
        request: AdapterRequest.RewardedVideo,
        activity: Activity?,
        listener: AdNetworkRequestListener
    )

    abstract fun showAd(
        id: String,
        options: AdOptions.RewardedVideo?,
        activity: Activity,
        listener: AdapterAdStateListener.RewardedVideo
    )
}

/*
 * Base class for banner adapters. It fixes the ad type to BANNER and narrows a general request to
 * a banner request before handing it to the subclass. Any other request kind goes to
 * throwInvalidAdapterError. Subclasses also show a filled ad in a BannerContainer and destroy it
 * by id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class BannerAdapter : Adapter() {
    final override val type: AdType = AdType.BANNER

    final override fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // The smart cast makes this call the abstract banner overload below, not a recursive call
        // to this method.
        if (request is AdapterRequest.Banner)
            requestNewAd(request, activity, listener)
        else
            throwInvalidAdapterError()
    }

    abstract fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    )

    abstract fun showAd(
        id: String,
        container: BannerContainer,
        options: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    )

    abstract fun destroyBanner(id: String)
}

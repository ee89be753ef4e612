/*
 * Base class for interstitial adapters. It fixes the ad type to INTERSTITIAL and passes only
 * interstitial requests to the subclass. Any other request kind goes to throwInvalidAdapterError.
 * Subclasses show a filled ad by id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class InterstitialAdapter : Adapter() {
    final override val type: AdType = AdType.INTERSTITIAL

    final override fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // The smart cast selects the abstract interstitial overload, so this does not recurse.
        if (request is AdapterRequest.Interstitial)
            requestNewAd(request, activity, listener)
        else
            throwInvalidAdapterError()
    }

    abstract fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    )

    abstract fun showAd(
        id: String,
        options: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    )
}

/*
 * Base class for native adapters. It fixes the ad type to NATIVE and passes only native requests
 * to the subclass, sending any other kind to throwInvalidAdapterError. Subclasses fill a
 * NativeAdView when showing and destroy an ad by id.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class NativeAdapter : Adapter() {
    final override val type: AdType = AdType.NATIVE

    final override fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // The smart cast selects the abstract native overload below, so this line never calls
        // itself.
        if (request is AdapterRequest.Native)
            requestNewAd(request, activity, listener)
        else
            throwInvalidAdapterError()
    }

    abstract fun requestNewAd(
        request: AdapterRequest.Native,
        activity: Activity?,
        listener: AdNetworkRequestListener
    )

    abstract fun showAd(
        id: String,
        view: NativeAdView,
        options: AdOptions.Native?,
        activity: Activity,
        listener: AdapterAdStateListener.Native
    )

    abstract fun destroyAd(id: String)
}

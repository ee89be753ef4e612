/*
 * Adapter base for pre-roll ads: the type is fixed to PRE_ROLL, and subclasses supply a VAST URL
 * lookup and a pre-roll-specific request.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdOptions

abstract class PreRollAdapter : Adapter() {

    final override val type: AdType = AdType.PRE_ROLL

    final override fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Narrows the generic request to PreRoll and drops the Activity, since the typed overload
        // takes none; any other request type throws.
        if (request is AdapterRequest.PreRoll)
            requestNewAd(request, listener)
        else
            throwInvalidAdapterError()
    }

    abstract fun getVastUrl(
        id: String,
        options: AdOptions.PreRoll,
        listener: AdapterPreRollAdListener
    )

    abstract fun requestNewAd(
        request: AdapterRequest.PreRoll,
        listener: AdNetworkRequestListener
    )
}

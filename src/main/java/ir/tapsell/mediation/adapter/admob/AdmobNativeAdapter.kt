/*
 * Sends native ad requests, shows and destroys to a Unity-side communicator, keyed by mediation
 * request id. Before each call, a listener is stored in the shared AdmobStateHolder maps so that
 * the notifier classes, run later for the same id, can look it up. Request listeners receive load
 * results. Show listeners receive impressions, clicks, failures and revenue. Each id in one
 * request gets its own native request with the same zone id and listener.
 */
package ir.tapsell.mediation.adapter.admob

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.ntv.NativeAdView
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.NativeAdapter

class AdmobNativeAdapter(
    private val unityCommunicator: AdmobUnityCommunicator,
    private val stateHolder: AdmobStateHolder
) : NativeAdapter() {

    override fun requestNewAd(
        request: AdapterRequest.Native,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        for (id in request.mediationRequestIds) {
            // The listener is stored before the request goes out, so a success or failure notifier
            // that runs for this id can find it in requestListeners.
            stateHolder.requestListeners[id] = listener

            unityCommunicator.requestNativeAd(id, request.zoneId)
        }
    }

    override fun showAd(
        id: String,
        view: NativeAdView,
        options: AdOptions.Native?,
        activity: Activity,
        listener: AdapterAdStateListener.Native
    ) {
        // Stored before showNativeAd so that impression, click, failure and revenue notifiers for
        // this id can find the listener.
        stateHolder.showListeners[id] = listener

        unityCommunicator.showNativeAd(id)
    }

    override fun destroyAd(id: String) {
        unityCommunicator.destroyNativeAd(id)
    }
}

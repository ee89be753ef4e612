/*
 * Loads Mintegral interstitials with one handler per mediation request id, and shows a loaded one
 * by id. Loading builds a handler on the UI thread with its own load listener, which puts the
 * handler into handlers once its resources are ready. showAd takes the handler out of the map,
 * swaps in a show-time listener and shows it, so each loaded ad can be shown once.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import android.content.Context
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.InterstitialAdapter

class MintegralInterstitialAdapter(
    private val infoAdapter: MintegralInfoAdapter,
    private val context: Context
) : InterstitialAdapter() {
    /**
     * Written only from cpuExecutor in the load listener and taken out in showAd, so a shown id
     * leaves the map.
     */
    val handlers = LinkedHashMap<String, MBNewInterstitialHandler>()
    /**
     * An unparseable zone id fails every request id at once; otherwise each id gets its own
     * handler, so three ids start three separate loads.
     */
    override fun requestNewAd(
        request: AdapterRequest.Interstitial,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        val zoneInfo = infoAdapter.parseZoneId(request.zoneId)
        if (zoneInfo != null) {
            request
                .mediationRequestIds
                .forEach { requestId ->
                    uiExecutor {
                        // Falls back to the constructor context when no activity is given.
                        val handler =
                            MBNewInterstitialHandler(
                                activity ?: context,
                                zoneInfo.placementId,
                                zoneInfo.unitId
                            )
                        // The listener carries requestId and this handler so that a finished load
                        // can file this exact handler under that id.
                        handler.setInterstitialVideoListener(
                            MintegralInterstitialListener(this, requestId, handler, listener)
                        )
                        handler.load()
                    }
                }
        } else {
            val failureMessage = infoAdapter.errorMessage(request.zoneId)
            request
                .mediationRequestIds
                .forEach { requestId ->
                    listener.onFailure(requestId, failureMessage, listOf())
                }
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.Interstitial?,
        activity: Activity,
        listener: AdapterAdStateListener.Interstitial
    ) {
        // Because the handler is removed before it is shown, a second showAd with the same id
        // finds nothing and throws.
        val handler = handlers.remove(id)
        if (handler != null) {
            uiExecutor {
                // Replacing the load listener sends impression, click, failure and close events to
                // the show listener instead.
                handler.setInterstitialVideoListener(
                    MintegralInterstitialCallbackBridge(
                        listener,
                        this
                    )
                )
                handler.show()
            }
        } else {
            throw AdNotFoundException(AdNetwork.Name.Mintegral, type, id)
        }
    }
}

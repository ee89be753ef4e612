/*
 * Loads and shows Mintegral rewarded videos for the mediation layer. requestNewAd resolves the
 * zone id once, then builds one MBRewardVideoHandler per mediation request id inside uiExecutor.
 * Each handler is wired to a MintegralRewardVideoListener that gets this adapter, the request id,
 * the handler and the request listener. showAd later takes a handler out of the handlers map by
 * id, swaps its listener for a RewardVideoEventForwarder and shows it, so that map is the state
 * shared between loading and showing.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import android.content.Context

import com.mbridge.msdk.out.MBRewardVideoHandler

import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedVideoAdapter

class MintegralRewardedVideoAdapter(
    val infoAdapter: MintegralInfoAdapter,
    val context: Context
) : RewardedVideoAdapter() {

    // Loaded handlers, keyed by mediation request id
    val handlers = mutableMapOf<String, MBRewardVideoHandler>()

    override fun requestNewAd(
        request: AdapterRequest.RewardedVideo,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // A null result means the zone id could not be parsed; then no handler is built and every
        // request id fails instead.
        val zoneInfo = infoAdapter.parseZoneId(request.zoneId)
        if (zoneInfo != null) {
            // Each request id gets its own handler and load, so a request carrying three ids
            // starts three separate loads for the same placement and unit.
            request.mediationRequestIds.forEach { requestId ->
                uiExecutor {
                    // Falls back to the adapter's context when no activity was passed in.
                    val handler = MBRewardVideoHandler(
                        activity ?: context,
                        zoneInfo.placementId,
                        zoneInfo.unitId
                    )
                    handler.setRewardVideoListener(
                        MintegralRewardVideoListener(
                            this,
                            requestId,
                            handler,
                            listener
                        )
                    )
                    handler.load()
                }
            }
        } else {
            val error = infoAdapter.errorMessage(request.zoneId)
            request.mediationRequestIds.forEach {
                // All ids receive the same error message and an empty list.
                listener.onFailure(it, error, listOf())
            }
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.RewardedVideo?,
        activity: Activity,
        listener: AdapterAdStateListener.RewardedVideo
    ) {
        // remove makes each handler single-use: a second showAd with the same id finds nothing and
        // throws AdNotFoundException on the calling thread, not inside uiExecutor.
        handlers.remove(id)?.let { handler ->
            uiExecutor {
                // The load-time listener is replaced before show, so show events reach the state
                // listener rather than the request listener.
                handler.setRewardVideoListener(
                    RewardVideoEventForwarder(
                        listener,
                        this
                    )
                )
                handler.show()
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.Mintegral, type, id)
    }

}

/*
 * Watches one rewarded-video handler while it loads and reports success or failure for one
 * mediation request id to the request listener.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.MBRewardVideoHandler
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class MintegralRewardVideoListener(
    private val adapter: MintegralRewardedVideoAdapter,
    private val requestId: String,
    private val handler: MBRewardVideoHandler,
    private val listener: AdNetworkRequestListener
) : RewardVideoListener {
    /**
     * Failure forwards the SDK message with an empty list and leaves the handler out of the
     * adapter's map.
     */
    override fun onVideoLoadFail(ids: MBridgeIds, message: String) {
        cpuExecutor {
            listener.onFailure(requestId, message, listOf())
        }
    }

    /**
     * Only onVideoLoadSuccess counts as loaded; onLoadSuccess alone reports nothing.
     */
    override fun onLoadSuccess(ids: MBridgeIds) {
    }

    override fun onVideoLoadSuccess(ids: MBridgeIds) {
        cpuExecutor {
            // The handler is stored before onSuccess, so the id can already be shown when success
            // is announced.
            adapter.handlers[requestId] = handler
            listener.onSuccess(requestId, listOf())
        }
    }

    override fun onAdShow(ids: MBridgeIds) {
    }

    override fun onShowFail(ids: MBridgeIds, errorMsg: String) {
    }

    override fun onVideoAdClicked(ids: MBridgeIds) {
    }

    override fun onVideoComplete(ids: MBridgeIds) {
    }

    override fun onEndcardShow(ids: MBridgeIds) {
    }

    override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {
    }
}

/*
 * Watches one interstitial handler while it loads and reports the outcome for one mediation
 * request id. Its show-phase callbacks are empty because showAd swaps in another listener before
 * showing.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

internal class MintegralInterstitialListener(
    private val adapter: MintegralInterstitialAdapter,
    private val requestId: String,
    private val handler: MBNewInterstitialHandler,
    private val listener: AdNetworkRequestListener
) : NewInterstitialListener {
    /**
     * A resource failure reports the SDK message with an empty list and never stores the handler,
     * so showAd cannot find this id.
     */
    override fun onResourceLoadFail(ids: MBridgeIds, message: String) {
        cpuExecutor {
            listener.onFailure(requestId, message, listOf())
        }
    }

    override fun onLoadCampaignSuccess(ids: MBridgeIds) {
    }

    override fun onResourceLoadSuccess(ids: MBridgeIds) {
        cpuExecutor {
            // The handler is stored before success is announced, so a showAd triggered by
            // onSuccess finds it.
            adapter.handlers[requestId] = handler
            listener.onSuccess(requestId, listOf())
        }
    }

    override fun onAdShow(ids: MBridgeIds) {
    }

    override fun onShowFail(ids: MBridgeIds, errorMsg: String) {
    }

    override fun onAdClicked(ids: MBridgeIds) {
    }

    override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {
    }

    override fun onVideoComplete(ids: MBridgeIds) {
    }

    override fun onEndcardShow(ids: MBridgeIds) {
    }

    override fun onAdCloseWithNIReward(ids: MBridgeIds, info: RewardInfo) {
    }
}

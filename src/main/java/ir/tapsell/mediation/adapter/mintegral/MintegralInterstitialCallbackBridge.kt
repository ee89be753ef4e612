/*
 * Forwards Mintegral interstitial show-time events to the mediation show listener, each on the CPU
 * executor. showAd installs it just before show, after loading has finished.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class MintegralInterstitialCallbackBridge(
    private val listener: AdapterAdStateListener.Interstitial,
    private val adapter: MintegralInterstitialAdapter
) : NewInterstitialListener {
    override fun onAdShow(ids: MBridgeIds) {
        cpuExecutor {
            listener.onAdImpression()
        }
    }

    override fun onShowFail(ids: MBridgeIds, message: String) {
        cpuExecutor {
            listener.onAdFailed(message)
        }
    }

    override fun onAdClicked(ids: MBridgeIds) {
        cpuExecutor {
            listener.onAdClicked()
        }
    }

    /**
     * Example: a viewer who closes the ad before a full view gets SKIPPED, and isCompleteView true
     * gives COMPLETED.
     */
    override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {
        cpuExecutor {
            val state =
                if (info.isCompleteView) {
                    AdShowCompletionState.COMPLETED
                } else {
                    AdShowCompletionState.SKIPPED
                }
            listener.onAdClosed(state)
        }
    }

    /**
     * Video completion and end-card events produce nothing here; only the close callback reports
     * completion state.
     */
    override fun onVideoComplete(ids: MBridgeIds) {
    }

    override fun onEndcardShow(ids: MBridgeIds) {
    }

    /**
     * Load-phase callbacks do no work here, because the load listener has already handled load
     * results.
     */
    override fun onResourceLoadSuccess(ids: MBridgeIds) {
        cpuExecutor {
        }
    }

    override fun onLoadCampaignSuccess(ids: MBridgeIds) {
    }

    override fun onResourceLoadFail(ids: MBridgeIds, message: String) {
        cpuExecutor {
        }
    }

    override fun onAdCloseWithNIReward(ids: MBridgeIds, info: RewardInfo) {
    }
}

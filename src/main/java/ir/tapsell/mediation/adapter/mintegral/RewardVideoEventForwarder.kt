/*
 * Relays the show-time callbacks of a Mintegral rewarded video handler to the mediation state
 * listener, each inside cpuExecutor. showAd in MintegralRewardedVideoAdapter attaches it just
 * before show. The load callbacks and the video-complete and end-card events have empty bodies
 * here and are dropped.
 */
package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo
import com.mbridge.msdk.out.RewardVideoListener

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class RewardVideoEventForwarder(
    private val listener: AdapterAdStateListener.RewardedVideo,
    private val adapter: MintegralRewardedVideoAdapter
) : RewardVideoListener {
    override fun onShowFail(ids: MBridgeIds, message: String) {
        cpuExecutor {
            listener.onAdFailed(message)
        }
    }

    override fun onVideoAdClicked(ids: MBridgeIds) {
        cpuExecutor {
            listener.onAdClicked()
        }
    }

    override fun onEndcardShow(ids: MBridgeIds) {

    }

    override fun onVideoComplete(ids: MBridgeIds) {

    }

    override fun onAdShow(ids: MBridgeIds) {
        cpuExecutor {
            listener.onAdImpression()
        }
    }

    override fun onAdClose(ids: MBridgeIds, info: RewardInfo) {
        cpuExecutor {
            // isCompleteView picks COMPLETED or SKIPPED as the close state.
            listener.onAdClosed(
                adapter.infoAdapter.run {
                    if (info.isCompleteView)
                        AdShowCompletionState.COMPLETED
                    else
                        AdShowCompletionState.SKIPPED
                }
            )
            // The reward is reported only for a complete view, and always after onAdClosed within
            // the same task.
            if (info.isCompleteView) {

                listener.onRewarded()
            }
        }

    }

    override fun onVideoLoadSuccess(ids: MBridgeIds) {

    }

    override fun onLoadSuccess(ids: MBridgeIds) {

    }

    override fun onVideoLoadFail(ids: MBridgeIds, message: String) {
    }
}

/*
 * Forwards each rewarded video event for one ad id to Unity through the component's communicator,
 * running every send inside cpuExecutor instead of directly in the callback.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.di.MediatorComponent

internal class UnityAdListener(
    private val component: MediatorComponent,
    private val adId: String
) : AdStateListener.RewardedVideo {
    override fun onAdClosed(completionState: AdShowCompletionState) {
        cpuExecutor {
            component.unityCommunicator().sendAdClosed(adId, completionState)
        }
    }

    /**
     * Unlike the other events, the reward goes out through the generic sendMessageToUnity under
     * the name OnUserRewarded, carrying only the ad id.
     */
    override fun onRewarded() {
        cpuExecutor {
            component.unityCommunicator().sendMessageToUnity("OnUserRewarded", adId)
        }
    }

    override fun onAdFailed(message: String) {
        cpuExecutor {
            component.unityCommunicator().sendFailedShow(adId, message)
        }
    }

    override fun onAdClicked() {
        cpuExecutor {
            component.unityCommunicator().sendAdClicked(adId)
        }
    }

    override fun onAdImpression() {
        cpuExecutor {
            component.unityCommunicator().sendAdImpression(adId)
        }
    }
}

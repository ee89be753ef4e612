/*
 * Forwards the interstitial state events for one ad id to the Unity communicator. Each callback
 * wraps its send in a cpuExecutor call instead of sending directly.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.di.MediatorComponent

class InterstitialUnityListener(val mediatorComponent: MediatorComponent, val adId: String) : AdStateListener.Interstitial {
    override fun onAdClicked() {
        cpuExecutor { mediatorComponent.unityCommunicator().sendAdClicked(adId) }
    }

    /**
     * The completion state is passed through unchanged, so Unity learns how the show ended.
     */
    override fun onAdClosed(completionState: AdShowCompletionState) {
        cpuExecutor { mediatorComponent.unityCommunicator().sendAdClosed(adId, completionState) }
    }

    override fun onAdFailed(message: String) {
        cpuExecutor { mediatorComponent.unityCommunicator().sendFailedShow(adId, message) }
    }

    override fun onAdImpression() {
        cpuExecutor { mediatorComponent.unityCommunicator().sendAdImpression(adId) }
    }
}

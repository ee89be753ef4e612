/*
 * Forwards native and banner ad state callbacks for one ad id to the Unity communicator. Each send
 * runs on the CPU executor rather than on the calling thread.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.di.MediatorComponent

class NativeAdStateListener(
    private val component: MediatorComponent,
    private val adId: String
) : AdStateListener.Native, AdStateListener.Banner {
    override fun onAdImpression() {
        cpuExecutor { component.unityCommunicator().sendAdImpression(adId) }
    }

    override fun onAdClicked() {
        cpuExecutor { component.unityCommunicator().sendAdClicked(adId) }
    }

    override fun onAdFailed(message: String) {
        cpuExecutor { component.unityCommunicator().sendFailedShow(adId, message) }
    }
}

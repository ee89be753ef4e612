/*
 * Bridges AdColony interstitial events to a mediation show listener, posting each one through
 * cpuExecutor so the listener runs there rather than on AdColony's callback thread.
 */
package ir.tapsell.mediation.adapter.adcolony

import com.adcolony.sdk.AdColonyInterstitial
import com.adcolony.sdk.AdColonyInterstitialListener
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class AdColonyInterstitialCallbacks(private val listener: AdapterAdStateListener.ClosableAdStateListener) : AdColonyInterstitialListener() {

    override fun onRequestFilled(ad: AdColonyInterstitial) {

    }

    override fun onOpened(ad: AdColonyInterstitial) {
        // Opening the ad is what counts as the impression.
        cpuExecutor { listener.onAdImpression() }
    }

    override fun onClicked(ad: AdColonyInterstitial) {
        cpuExecutor { listener.onAdClicked() }
    }

    override fun onClosed(ad: AdColonyInterstitial) {
        // Close is reported with the UNKNOWN completion state no matter how much was watched.
        cpuExecutor { listener.onAdClosed(AdShowCompletionState.UNKNOWN) }
    }
}

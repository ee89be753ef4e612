/*
 * Relays display-time events from an AppLovin interstitial to the mediation interstitial listener:
 * a click, an impression on display, and a display failure. Each event is posted to cpuExecutor.
 * Load and hide callbacks are ignored here.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class InterstitialAdListener(private val interstitialListener: AdapterAdStateListener.Interstitial) :
    MaxAdListener {
    override fun onAdLoaded(ad: MaxAd) {}
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}
    override fun onAdClicked(ad: MaxAd) {
        cpuExecutor {
            interstitialListener.onAdClicked()
        }
    }

    override fun onAdDisplayed(ad: MaxAd) {
        cpuExecutor {
            interstitialListener.onAdImpression()
        }
    }

    /**
     * The MaxError reaches the listener only as its errorToString() text.
     */
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        cpuExecutor {
            interstitialListener.onAdFailed(error.errorToString())
        }
    }

    override fun onAdHidden(ad: MaxAd) {}
}

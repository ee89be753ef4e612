/*
 * Handles load results for one interstitial request. On success it stores the ad it was built for
 * in the adapter's loadedAds and reports success. On failure it reports the error and the
 * waterfall's fill responses. Display, hide, display-failure and click events do nothing here,
 * because showAd installs other listeners before showing.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener

class AppLovinInterstitialListener(
    private val adapter: AppLovinInterstitialAdapter,
    private val requestId: String,
    private val ad: MaxInterstitialAd,
    private val listener: AdNetworkRequestListener
) : MaxAdListener {

    override fun onAdLoaded(ad: MaxAd) = cpuExecutor {
        // this.ad is the MaxInterstitialAd given at construction, not the MaxAd passed in, since
        // only the former can be shown later.
        adapter.loadedAds[requestId] = this.ad
        listener.onSuccess(requestId, responses = adapter.infoAdapter.toFillResponses(ad.waterfall))
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) = cpuExecutor {
        listener.onFailure(requestId, error.errorToString(), adapter.infoAdapter.toFillResponses(error.waterfall))
    }

    override fun onAdDisplayed(ad: MaxAd) {
    }

    override fun onAdHidden(ad: MaxAd) {
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
    }

    override fun onAdClicked(ad: MaxAd) {
    }
}

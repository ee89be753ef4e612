/*
 * Relays AppLovin banner events for one mediation request into the banner adapter and the request
 * listener, running each handled event on the CPU executor. A successful load records the view in
 * adapter.banners under the request id, and then reports success with the waterfall's fill
 * responses. Clicks, impressions and display failures go to per-request callbacks that are fetched
 * or created by request id. Hidden, expanded and collapsed events are ignored.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.utils.common.fetchOrCreate

class AppLovinBannerListener(
    private val adapter: ApplovinBannerAdapter,
    private val requestId: String,
    private val adView: MaxAdView,
    private val listener: AdNetworkRequestListener
) : MaxAdViewAdListener {

    override fun onAdLoaded(ad: MaxAd) = cpuExecutor {
        // The view is stored before success is reported, so code reacting to onSuccess can look up
        // the banner by this request id.
        adapter.banners[requestId] = adView
        listener.onSuccess(requestId, responses = adapter.infoAdapter.toFillResponses(ad.waterfall))
    }

    /**
     * The first parameter is the ad unit string from AppLovin, not the mediation id; replies are
     * keyed by the requestId given at construction.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) = cpuExecutor {
        // The error's own waterfall is converted, so the failure still carries each network's
        // outcome.
        listener.onFailure(requestId, error.errorToString(), adapter.infoAdapter.toFillResponses(error.waterfall))
    }

    override fun onAdClicked(ad: MaxAd) = cpuExecutor {
        // The callback is keyed by request id, so a click reaches only the handler for this
        // banner's request.
        adapter.clickCallbacks.fetchOrCreate(requestId).accept(true)
    }

    override fun onAdDisplayed(ad: MaxAd) = cpuExecutor {
        adapter.impressionCallbacks.fetchOrCreate(requestId).accept(true)
    }

    override fun onAdHidden(ad: MaxAd) {
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = cpuExecutor {
        adapter.failureCallbacks.fetchOrCreate(requestId).accept(error.errorToString())
    }

    override fun onAdExpanded(ad: MaxAd) {
    }

    override fun onAdCollapsed(ad: MaxAd) {
    }
}

/*
 * Adapts the legacy Tapsell banner API to BannerAdapter. requestNewAd starts one legacy request
 * per mediation request id on the UI thread. A fill is recorded in adInfos on cpuExecutor before
 * the listener hears of it. showAd looks the ad up, remembers the container and shows into it on
 * the UI thread, forwarding impression, click and error back on cpuExecutor. destroyBanner drops
 * both map entries and empties the container. The two maps are shared across these calls and are
 * written both from cpuExecutor callbacks and from the callers of showAd and destroyBanner.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation.banner

import android.app.Activity
import android.content.Context
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellAdRequestListener
import ir.tapsell.sdk.TapsellBannerShowListener

/**
 * Holds one banner ad per mediation request id, and the container it was shown in until it is destroyed.
 */
class BannerAdaptation(private val context: Context) : BannerAdapter() {
    /**
     * An entry appears only after onAdAvailable and disappears only through destroyBanner.
     */
    private val adInfos = mutableMapOf<String, BannerAdInfo>()
    /**
     * Filled by showAd, so a banner that was requested but never shown has no entry here.
     */
    private val containers = mutableMapOf<String, BannerContainer>()

    override fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?, listener: AdNetworkRequestListener) {
        // The when is exhaustive over BannerSize, so adding a size does not compile until it is
        // mapped here. For example, BANNER_300_250 sends width 300 and height 250 unchanged to
        // requestBannerAd.
        val (width, height) = when (request.bannerSize) {
            BannerSize.BANNER_320_50 -> 320 to 50
            BannerSize.BANNER_320_90 -> 320 to 90
            BannerSize.BANNER_320_100 -> 320 to 100
            BannerSize.BANNER_250_250 -> 250 to 250
            BannerSize.BANNER_300_250 -> 300 to 250
            BannerSize.BANNER_468_60 -> 468 to 60
            BannerSize.BANNER_728_90 -> 728 to 90
            BannerSize.BANNER_160_600 -> 160 to 600
        }
        // Each id gets its own legacy request and exactly one listener answer under that id. With
        // two ids, one can get onSuccess while the other gets onFailure.
        request.mediationRequestIds.forEach { id ->
            uiExecutor {
                // Without an activity the request runs on the context this adaptation was built
                // with.
                Tapsell.requestBannerAd(activity ?: context, request.zoneId, width, height, object : TapsellAdRequestListener() {
                    override fun onAdAvailable(adId: String) {
                        cpuExecutor {
                            // The ad is stored before onSuccess, so a show started from that
                            // callback already finds it.
                            adInfos[id] = BannerAdInfo(request.zoneId, adId)
                            listener.onSuccess(id, emptyList())
                        }
                    }

                    override fun onError(message: String) {
                        // Both outcomes report an empty response list.
                        cpuExecutor { listener.onFailure(id, message, emptyList()) }
                    }
                })
            }
        }
    }

    override fun showAd(id: String, container: BannerContainer, options: AdOptions.Banner?, activity: Activity, listener: AdapterAdStateListener.Banner) {
        // An id that never filled, or was already destroyed, fails here before anything is stored
        // or posted.
        val ad = adInfos[id] ?: throw AdNotFoundException(AdNetwork.Name.Legacy, type, id)
        // Recorded before the UI post, so a destroyBanner that arrives before the show runs still
        // empties this container.
        containers[id] = container
        uiExecutor {
            Tapsell.showBannerAd(activity, ad.zoneId, ad.adId, container, object : TapsellBannerShowListener() {
                override fun onShown() = cpuExecutor { listener.onAdImpression() }

                override fun onClicked() = cpuExecutor { listener.onAdClicked() }

                override fun onError(message: String) = cpuExecutor { listener.onAdFailed(message) }
            })
        }
    }

    override fun destroyBanner(id: String) {
        // An unknown or already destroyed id throws with ErrorStage.DESTROY, and containers is
        // left untouched. Calling it twice for one id therefore throws the second time.
        adInfos.remove(id) ?: throw AdNotFoundException(AdNetwork.Name.Legacy, type, id, ErrorStage.DESTROY)
        // Only the container's children are removed, on the UI thread; the container stays in its
        // parent.
        containers.remove(id)?.let { uiExecutor { it.removeAllViews() } }
    }

    private data class BannerAdInfo(val zoneId: String, val adId: String)
}

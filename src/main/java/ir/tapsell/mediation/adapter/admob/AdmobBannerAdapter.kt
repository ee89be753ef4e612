/*
 * Loads and shows AdMob banners for the mediation layer, keeping one AdView per mediation request
 * id. requestNewAd builds each AdView and starts its load on the UI executor, then records it in
 * bannerViews on the CPU executor, so showAd only finds a view after that hop has run. showAd
 * connects the request's click and impression relays to the show-time listener, remembers the
 * container and attaches the view, and destroyBanner undoes both. Load results reach the caller
 * through AdmobAdListener and the shared load reporter.
 */
package ir.tapsell.mediation.adapter.admob

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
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
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.utils.common.rx.justDo

internal class AdmobBannerAdapter(
    loadReporter: AdmobLoadReporter,
    private val context: Context
) : BannerAdapter() {

    /**
     * An id sits in bannerViews from the end of requestNewAd until destroyBanner, and in
     * bannerContainers only after showAd.
     */
    private val bannerViews: MutableMap<MediationRequestId, AdView> = linkedMapOf()
    private val bannerContainers: MutableMap<MediationRequestId, BannerContainer> = linkedMapOf()
    private val requestState = AdmobRequestStateHolder(loadReporter)

    override fun destroyBanner(id: MediationRequestId) {
        // Throws if the id was never stored or was already destroyed. The entry leaves the map at
        // once, but the view is destroyed later on the UI executor, and its container is then
        // emptied.
        bannerViews.remove(id)?.also {
            uiExecutor {
                it.destroy()
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.Admob, AdType.BANNER, id, ErrorStage.DESTROY)
        bannerContainers.remove(id)?.also {
            uiExecutor { it.removeAllViews() }
        }
    }

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        request.mediationRequestIds.forEach { mediationRequestId ->
            uiExecutor {
                // Uses the activity as the view's context when one is given, otherwise the
                // adapter's context.
                val adView = AdView(activity ?: context).also {
                    it.adUnitId = request.zoneId
                    // Sizes with no AdMob constant are built from their width and height, so
                    // BANNER_160_600 becomes AdSize(160, 600).
                    val size = when (request.bannerSize) {
                        BannerSize.BANNER_320_50 -> AdSize.BANNER
                        BannerSize.BANNER_320_100 -> AdSize.LARGE_BANNER
                        BannerSize.BANNER_300_250 -> AdSize.MEDIUM_RECTANGLE
                        BannerSize.BANNER_468_60 -> AdSize.FULL_BANNER
                        BannerSize.BANNER_728_90 -> AdSize.LEADERBOARD
                        BannerSize.BANNER_160_600 -> AdSize(160, 600)
                        BannerSize.BANNER_320_90 -> AdSize(320, 90)
                        BannerSize.BANNER_250_250 -> AdSize(250, 250)
                    }
                    it.setAdSize(size)
                    it.adListener =
                        AdmobAdListener(requestState, mediationRequestId, listener, AdType.BANNER) {
                            it.responseInfo
                        }
                }
                val adRequest = AdRequest.Builder().build()
                adView.loadAd(adRequest)
                // The map is written only after loadAd has been called, and on the CPU executor.
                cpuExecutor {
                    bannerViews[mediationRequestId] = adView
                }
            }
        }
    }

    override fun showAd(
        id: MediationRequestId,
        container: BannerContainer,
        options: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) {
        // Throws when no view is stored for the id, which also happens when the store in
        // requestNewAd has not run yet.
        val adView = bannerViews[id] ?: throw AdNotFoundException(AdNetwork.Name.Admob, AdType.BANNER, id)
        requestState.clickSubjects.fetchOrCreate(id)
            .justDo {
                listener.onAdClicked()
            }
        requestState.impressionSubjects.fetchOrCreate(id)
            .justDo {
                listener.onAdImpression()
            }
        bannerContainers[id] = container
        uiExecutor {
            adView.setOnPaidEventListener(AdmobPaidEventListener(listener))
            // Keeps any width and height the view already has; otherwise it fills the container's
            // width, wraps its height and is centred.
            adView.layoutParams = FrameLayout.LayoutParams(
                adView.layoutParams?.width ?: ViewGroup.LayoutParams.MATCH_PARENT,
                adView.layoutParams?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
            container.addView(adView)
        }
    }

}

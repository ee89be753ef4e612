/*
 * Loads and shows AppLovin MAX banners, keyed by mediation request ID. `requestNewAd` starts one
 * `MaxAdView` load per ID and hands each view to an `AppLovinBannerListener` that also gets this
 * adapter. `showAd` looks the view up in `banners`, subscribes the state listener to that ID's
 * click, impression and failure relays, and attaches the view to the container on the UI thread.
 * `destroyBanner` drops the view and clears the container recorded for that ID.
 */
package ir.tapsell.mediation.adapter.applovin

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.ad.views.banner.BannerContainer
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.BannerAdapter
import ir.tapsell.mediation.adnetwork.adapter.ErrorStage
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.mediation.utils.common.normalizedPixel
import ir.tapsell.utils.DeviceInfoHelper
import ir.tapsell.utils.common.rx.PublishRelay
import ir.tapsell.utils.common.rx.justDo

class ApplovinBannerAdapter(
    private val context: Context,
    internal val infoAdapter: AppLovinInfoAdapter,
    private val deviceInfoHelper: DeviceInfoHelper
) : BannerAdapter() {

    /**
     * The maps are keyed by the same request ID, so one ID ties together its view, container and
     * relays.
     */
    internal val banners = mutableMapOf<String, MaxAdView>()
    internal val containers = mutableMapOf<String, BannerContainer>()

    internal val clickCallbacks = mutableMapOf<String, PublishRelay<Boolean>>()
    internal val impressionCallbacks = mutableMapOf<String, PublishRelay<Boolean>>()
    internal val failureCallbacks = mutableMapOf<String, PublishRelay<String>>()

    override fun requestNewAd(
        request: AdapterRequest.Banner,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        // Every ID gets its own view and load, each posted separately to the UI thread.
        request.mediationRequestIds.forEach {
            uiExecutor {
                val adView = MaxAdView(request.zoneId, MaxAdFormat.BANNER, context)
                // Passing the ID and the view lets the listener's callbacks be matched to this
                // exact request.
                adView.setListener(AppLovinBannerListener(this, it, adView, listener))
                adView.loadAd()
            }
        }
    }

    override fun showAd(
        id: String,
        container: BannerContainer,
        options: AdOptions.Banner?,
        activity: Activity,
        listener: AdapterAdStateListener.Banner
    ) {
        // A missing ID throws `AdNotFoundException` before any relay or container is touched.
        val maxAdView = banners[id]
            ?: throw AdNotFoundException(AdNetwork.Name.Applovin, type, id)

        // `fetchOrCreate` gives the relay stored under this ID, so the listener subscribes to the
        // same relay other code publishes that ID's events into.
        clickCallbacks.fetchOrCreate(id).justDo { listener.onAdClicked() }
        impressionCallbacks.fetchOrCreate(id).justDo { listener.onAdImpression() }
        failureCallbacks.fetchOrCreate(id).justDo { listener.onAdFailed(it) }
        // Recorded so that `destroyBanner` can empty this container later.
        containers[id] = container

        uiExecutor {
            // Extra-large screens get the taller banner
            val height = if (deviceInfoHelper.screenLayoutSize == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                // For example, an XLARGE screen layout gives 90 and any other size gives 50, which
                // `normalizedPixel` converts for this context.
                90
            } else {
                50
            }
            val layoutParams = FrameLayout.LayoutParams(
                MATCH_PARENT,
                normalizedPixel(context, height),
                Gravity.CENTER
            )
            // The width fills the parent, and the view is centred in the `FrameLayout`.
            maxAdView.layoutParams = layoutParams
            maxAdView.setRevenueListener(AdRevenueListener(listener))
            container.addView(maxAdView)
        }
    }

    override fun destroyBanner(id: String) {
        // A missing banner throws at the destroy stage, before the container step runs, so its
        // container entry stays in the map.
        banners.remove(id)?.let { view ->
            uiExecutor { view.destroy() }
        } ?: throw AdNotFoundException(AdNetwork.Name.Applovin, type, id, ErrorStage.DESTROY)

        // A missing container, as when `showAd` was never called for this ID, is skipped without
        // error.
        containers.remove(id)?.let { container ->
            uiExecutor { container.removeAllViews() }
        }
    }
}

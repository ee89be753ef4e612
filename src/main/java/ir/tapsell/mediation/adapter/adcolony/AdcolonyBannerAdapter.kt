/*
 * Adapts AdColony banner views to the mediation banner contract. requestNewAd starts one AdColony
 * view request per mediation request id, and BannerViewListener stores each filled view in
 * loadedViews under that id. showAd then puts the stored view into the caller's container and
 * subscribes the caller to click and impression relays, and destroyBanner tears both down. All
 * four maps are keyed by the same request id and are written by BannerViewListener as well, so ids
 * must match across request, show and destroy.
 */
package ir.tapsell.mediation.adapter.adcolony

import android.app.Activity
import android.view.Gravity
import android.widget.FrameLayout
import com.adcolony.sdk.AdColony
import com.adcolony.sdk.AdColonyAdSize
import com.adcolony.sdk.AdColonyAdView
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
import ir.tapsell.mediation.utils.common.fetchOrCreate
import ir.tapsell.utils.common.rx.PublishRelay
import ir.tapsell.utils.common.rx.justDo

class AdcolonyBannerAdapter : BannerAdapter() {
    /**
     * Views stay here after showAd, so destroyBanner can still find them; an id missing here makes
     * both showAd and destroyBanner throw.
     */
    val loadedViews = mutableMapOf<String, AdColonyAdView>()
    val containers = mutableMapOf<String, BannerContainer>()
    /**
     * Relays are fed by BannerViewListener callbacks and subscribed in showAd; both sides use
     * fetchOrCreate, so either side may create the relay first.
     */
    val clickCallbacks = mutableMapOf<String, PublishRelay<Boolean>>()
    val impressionCallbacks = mutableMapOf<String, PublishRelay<Boolean>>()

    override fun destroyBanner(id: String) {
        // The view leaves the map at once but is destroyed later on uiExecutor; an unknown id
        // throws with ErrorStage.DESTROY before the container is touched.
        loadedViews.remove(id)?.let { view ->
            uiExecutor {
                view.destroy()
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.Adcolony, type, id, ErrorStage.DESTROY)

        // A container exists only if showAd ran for this id; otherwise nothing is cleared.
        containers.remove(id)?.let { container ->
            uiExecutor {
                container.removeAllViews()
            }
        }
    }

    private fun BannerSize.asAdColonyBannerSize(): AdColonyAdSize {
        return when (this) {
            BannerSize.BANNER_320_50 -> AdColonyAdSize.BANNER
            BannerSize.BANNER_300_250 -> AdColonyAdSize.MEDIUM_RECTANGLE
            BannerSize.BANNER_160_600 -> AdColonyAdSize.SKYSCRAPER
            BannerSize.BANNER_728_90 -> AdColonyAdSize.LEADERBOARD
            // Sizes with no AdColony constant get a custom size, e.g. BANNER_320_90 becomes
            // AdColonyAdSize(320, 90).
            BannerSize.BANNER_320_90 -> AdColonyAdSize(320, 90)
            BannerSize.BANNER_320_100 -> AdColonyAdSize(320, 100)
            BannerSize.BANNER_250_250 -> AdColonyAdSize(250, 250)
            BannerSize.BANNER_468_60 -> AdColonyAdSize(468, 60)
        }
    }

    override fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?, listener: AdNetworkRequestListener) {
        val adColonyAdSize = request.bannerSize.asAdColonyBannerSize()
        // Each id gets its own listener, so each filled view lands under its own key in
        // loadedViews.
        request.mediationRequestIds.forEach { requestId ->
            uiExecutor {
                AdColony.requestAdView(
                    request.zoneId,
                    BannerViewListener(adapter = this, requestId = requestId, listener = listener),
                    adColonyAdSize
                )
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
        val view = loadedViews[id]
        if (view != null) {
            clickCallbacks.fetchOrCreate(id).justDo {
                listener.onAdClicked()
            }
            impressionCallbacks.fetchOrCreate(id).justDo {
                listener.onAdImpression()
            }
            // Recorded so destroyBanner can empty this container later.
            containers[id] = container
            uiExecutor {
                // Keeps any size the view already has and only falls back to full width and
                // content height, centered in the container.
                view.layoutParams = FrameLayout.LayoutParams(
                    view.layoutParams?.width ?: FrameLayout.LayoutParams.MATCH_PARENT,
                    view.layoutParams?.height ?: FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
                container.addView(view)
            }
        } else {
            throw AdNotFoundException(AdNetwork.Name.Adcolony, type, id)
        }
    }
}

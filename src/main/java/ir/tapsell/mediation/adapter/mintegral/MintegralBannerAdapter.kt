/*
 * Loads banner ads through the ad SDK's MBBannerView, keeps each loaded view under its mediation
 * request id, and later places it in a host container or releases it. requestNewAd starts one load
 * per request id on the UI thread. MintegralBannerListener stores each loaded view in bannerAds
 * and feeds clicks and impressions into relays. showAd reads those maps and wires the relays to
 * the host listener. showAd and destroyBanner throw AdNotFoundException for an id that has not
 * loaded.
 */
package ir.tapsell.mediation.adapter.mintegral

import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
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
import ir.tapsell.utils.common.rx.PublishRelay
import ir.tapsell.utils.common.rx.justDo

class MintegralBannerAdapter constructor(val infoAdapter: MintegralInfoAdapter, val context: Context) : BannerAdapter() {
    /**
     * Keeps the view together with the size it was initialised with, so showAd can size its layout
     * from it.
     */
    data class BannerAd(val view: MBBannerView, val size: BannerSize)

    /**
     * Filled by MintegralBannerListener.onLoadSuccessed and emptied per id by destroyBanner.
     */
    val bannerAds = mutableMapOf<String, BannerAd>()
    val bannerContainers = mutableMapOf<String, BannerContainer>()
    /**
     * Both showAd and MintegralBannerListener reach these relays through fetchOrCreate with the
     * same request id.
     */
    val clickCallbacks = mutableMapOf<String, PublishRelay<Boolean>>()
    val impressionCallbacks = mutableMapOf<String, PublishRelay<Boolean>>()

    // Request ids whose load result has already been handled
    val handledIds = mutableListOf<String>()

    /**
     * The lookup fails before the container step, so an id with no loaded ad leaves
     * bannerContainers unchanged. A container is only cleared if showAd stored one.
     */
    override fun destroyBanner(id: String) {
        bannerAds.remove(id)?.let { ad ->
            uiExecutor {
                ad.view.release()
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.Mintegral, type, id, ErrorStage.DESTROY)
        bannerContainers.remove(id)?.let {
            uiExecutor {
                it.removeAllViews()
            }
        }
    }

    /**
     * Results come back through MintegralBannerListener, not as a return value. An unparseable
     * zone id fails every request id at once without creating any view.
     */
    override fun requestNewAd(request: AdapterRequest.Banner, activity: Activity?, listener: AdNetworkRequestListener) {
        val zoneInfo = infoAdapter.parseZoneId(request.zoneId)
        if (zoneInfo != null) {
            // The mapping keeps the requested width and height, so BANNER_320_50 becomes an SDK
            // size of 320 by 50.
            val bannerSize = when (request.bannerSize) {
                ir.tapsell.mediation.ad.request.BannerSize.BANNER_320_50 -> BannerSize(5, 320, 50)
                ir.tapsell.mediation.ad.request.BannerSize.BANNER_300_250 -> BannerSize(5, 300, 250)
                ir.tapsell.mediation.ad.request.BannerSize.BANNER_320_100 -> BannerSize(5, 320, 100)
                ir.tapsell.mediation.ad.request.BannerSize.BANNER_320_90 -> BannerSize(5, 320, 90)
                ir.tapsell.mediation.ad.request.BannerSize.BANNER_250_250 -> BannerSize(5, 250, 250)
                ir.tapsell.mediation.ad.request.BannerSize.BANNER_728_90 -> BannerSize(5, 728, 90)
                ir.tapsell.mediation.ad.request.BannerSize.BANNER_468_60 -> BannerSize(5, 468, 60)
                ir.tapsell.mediation.ad.request.BannerSize.BANNER_160_600 -> BannerSize(5, 160, 600)
            }
            request.mediationRequestIds.forEach { id ->
                uiExecutor {
                    // The activity is used when given; otherwise the view is built on the
                    // adapter's context.
                    val view = MBBannerView(if (activity != null) activity else context)
                    view.init(bannerSize, zoneInfo.placementId, zoneInfo.unitId)
                    // The listener gets the view and size so it can store them in bannerAds when
                    // the load succeeds.
                    view.setBannerAdListener(MintegralBannerListener(listener, id, this, view, bannerSize))
                    view.load()
                }
            }
        } else {
            val errorMessage = infoAdapter.errorMessage(request.zoneId)
            for (id in request.mediationRequestIds) {
                listener.onFailure(id, errorMessage, emptyList())
            }
        }
    }


    /**
     * The relay subscriptions are set up before the view is attached, so later clicks and
     * impressions reach this listener.
     */
    override fun showAd(id: String, container: BannerContainer, adOptions: AdOptions.Banner?, activity: Activity, listener: AdapterAdStateListener.Banner) {
        bannerAds[id]?.let { ad ->
            clickCallbacks.fetchOrCreate(id).justDo {
                listener.onAdClicked()
            }
            impressionCallbacks.fetchOrCreate(id).justDo {
                listener.onAdImpression()
            }
            bannerContainers[id] = container
            uiExecutor {
                // For a 320 by 50 ad, the width and height are normalizedPixel(context, 320) and
                // normalizedPixel(context, 50), and the view is centred in the container.
                ad.view.layoutParams = FrameLayout.LayoutParams(normalizedPixel(context, ad.size.getWidth()), normalizedPixel(context, ad.size.getHeight()), Gravity.CENTER)
                container.addView(ad.view)
            }
        } ?: throw AdNotFoundException(AdNetwork.Name.Mintegral, type, id)
    }
}

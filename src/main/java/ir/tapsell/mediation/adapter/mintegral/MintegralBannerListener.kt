package ir.tapsell.mediation.adapter.mintegral

import com.mbridge.msdk.out.BannerAdListener
import com.mbridge.msdk.out.BannerSize
import com.mbridge.msdk.out.MBBannerView
import com.mbridge.msdk.out.MBridgeIds
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.utils.common.fetchOrCreate

/**
 * placementId is the mediation request id the adapter passed in. It is the key into the adapter's
 * maps.
 */
class MintegralBannerListener constructor(val listener: AdNetworkRequestListener, val placementId: String, val adapter: MintegralBannerAdapter, val view: MBBannerView, val size: BannerSize) : BannerAdListener {
    /**
     * The failure is reported on every call, but failedIds makes sure the view is released at most
     * once per id.
     */
    override fun onLoadFailed(ids: MBridgeIds, message: String) {
        cpuExecutor {
            listener.onFailure(placementId, message, emptyList())
            if (!adapter.failedIds.contains(placementId)) {
                adapter.failedIds.add(placementId)
                uiExecutor {
                    view.release()
                }
            }
        }

    }

    /**
     * Clicks go through loadSuccessCallbacks, which showAd wires to onAdClicked.
     */
    override fun onClick(ids: MBridgeIds) {
        cpuExecutor {
            adapter.loadSuccessCallbacks.fetchOrCreate(placementId).accept(true)
        }
    }

    override fun onLeaveApp(ids: MBridgeIds) {
    }

    override fun closeFullScreen(ids: MBridgeIds) {
    }

    override fun showFullScreen(ids: MBridgeIds) {
    }

    override fun onCloseBanner(ids: MBridgeIds) {
    }

    override fun onLoadSuccessed(ids: MBridgeIds) {
        cpuExecutor {
            // The ad is stored before onSuccess, so a showAd called from onSuccess can find it.
            adapter.bannerAds[placementId] = MintegralBannerAdapter.BannerAd(view, size)
            listener.onSuccess(placementId, emptyList())
            // Marking the id here keeps a later onLoadFailed from releasing a view that has
            // already loaded.
            if (!adapter.failedIds.contains(placementId)) {
                adapter.failedIds.add(placementId)
            }
        }
    }

    override fun onLogImpression(ids: MBridgeIds) {
        cpuExecutor {
            adapter.impressionCallbacks.fetchOrCreate(placementId).accept(true)
        }
    }
}

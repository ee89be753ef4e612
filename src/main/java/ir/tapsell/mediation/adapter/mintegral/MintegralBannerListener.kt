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
 * requestId is the mediation request id the adapter passed in. It is the key into the adapter's
 * maps.
 */
class MintegralBannerListener constructor(val listener: AdNetworkRequestListener, val requestId: String, val adapter: MintegralBannerAdapter, val view: MBBannerView, val size: BannerSize) : BannerAdListener {
    /**
     * The failure is reported on every call, but handledIds makes sure the view is released at most
     * once per id.
     */
    override fun onLoadFailed(ids: MBridgeIds, message: String) {
        cpuExecutor {
            listener.onFailure(requestId, message, emptyList())
            if (!adapter.handledIds.contains(requestId)) {
                adapter.handledIds.add(requestId)
                uiExecutor {
                    view.release()
                }
            }
        }

    }

    /**
     * Clicks go through clickCallbacks, which showAd wires to onAdClicked.
     */
    override fun onClick(ids: MBridgeIds) {
        cpuExecutor {
            adapter.clickCallbacks.fetchOrCreate(requestId).accept(true)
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
            adapter.bannerAds[requestId] = MintegralBannerAdapter.BannerAd(view, size)
            listener.onSuccess(requestId, emptyList())
            // Marking the id here keeps a later onLoadFailed from releasing a view that has
            // already loaded.
            if (!adapter.handledIds.contains(requestId)) {
                adapter.handledIds.add(requestId)
            }
        }
    }

    override fun onLogImpression(ids: MBridgeIds) {
        cpuExecutor {
            adapter.impressionCallbacks.fetchOrCreate(requestId).accept(true)
        }
    }
}

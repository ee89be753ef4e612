/*
 * Receives AdColony banner callbacks for one mediation request id and forwards them on cpuExecutor
 * into the banner adapter's shared maps and the request listener.
 */
package ir.tapsell.mediation.adapter.adcolony

import com.adcolony.sdk.AdColonyAdView
import com.adcolony.sdk.AdColonyAdViewListener
import com.adcolony.sdk.AdColonyZone
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.utils.common.fetchOrCreate

class BannerViewListener(
    private val adapter: AdcolonyBannerAdapter,
    private val requestId: String,
    private val listener: AdNetworkRequestListener
) : AdColonyAdViewListener() {
    override fun onRequestFilled(ad: AdColonyAdView) {
        cpuExecutor {
            // The view is stored before onSuccess, so a show triggered by the success finds it.
            adapter.loadedViews[requestId] = ad
            listener.onSuccess(requestId, emptyList())
        }
    }

    override fun onRequestNotFilled(zone: AdColonyZone) {
        cpuExecutor {
            // The failure carries an empty message and no extra data.
            listener.onFailure(requestId, "", emptyList())
        }
    }

    override fun onClicked(ad: AdColonyAdView) {
        cpuExecutor {
            adapter.clickCallbacks.fetchOrCreate(requestId).accept(true)
        }
    }

    override fun onShow(ad: AdColonyAdView) {
        cpuExecutor {
            adapter.impressionCallbacks.fetchOrCreate(requestId).accept(true)
        }
    }
}

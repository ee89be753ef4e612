/*
 * Turns an AppLovin waterfall into a list of fill responses, one for each network response and in
 * the same order. Each network name is resolved through the mediation info adapter.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAdWaterfallInfo
import com.applovin.mediation.MaxNetworkResponseInfo
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.adnetwork.adapter.MediationInfoAdapter
import ir.tapsell.utils.common.millis

class AppLovinInfoAdapter(private val mediationInfoAdapter: MediationInfoAdapter) {

    fun toFillResponses(info: MaxAdWaterfallInfo?): List<AdNetworkFillResponse> {
        // A null waterfall, or one without network responses, yields an empty list.
        return info?.networkResponses?.map {
            AdNetworkFillResponse(
                name = mediationInfoAdapter.resolveAdNetworkName(it.mediatedNetwork.name),
                status = when (it.adLoadState) {
                    MaxNetworkResponseInfo.AdLoadState.AD_LOAD_NOT_ATTEMPTED -> AdNetworkFillStatus.UNREACHED
                    MaxNetworkResponseInfo.AdLoadState.AD_LOADED -> AdNetworkFillStatus.FILLED
                    MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD -> AdNetworkFillStatus.FAILED
                },
                latency = millis(it.latencyMillis),
                errorMessage = it.error?.errorToString(),
            )
        } ?: emptyList()
    }
}

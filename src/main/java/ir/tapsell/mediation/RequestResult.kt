package ir.tapsell.mediation

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.utils.common.Time

/**
 * Result of an ad request. Contains latency and fill status of the ad request, fields conclude info about the
 * ad network and its subNetwork that filled the request if any and  the response list that
 * indicates the performance of the observed waterfall.
 *
 * @property staticInfo Static information related to the request.
 * @property filled Request result. Whether an ad was filled.
 * @property filledNetwork Filled network when request was filled.
 * @property filledSubNetwork Filled subNetwork when request was filled.
 * @property responseLatency Duration between the time of request start and time of response receive.
 * @property waterfallResult Waterfall result
 */
data class RequestResult(
        val staticInfo: AdNetworkStaticInfo,
        val filled: Boolean,
        val filledNetwork: AdNetwork.Name?,
        val filledSubNetwork: String?,
        val responseLatency: Time,
        val waterfallResult: List<AdNetworkFillResponse>
)

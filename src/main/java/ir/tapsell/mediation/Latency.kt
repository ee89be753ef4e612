package ir.tapsell.mediation

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.millis

/**
 * Calculates the total latency of all ad networks
 */
internal fun sumLatency(list: List<AdNetworkFillResponse>): Time =
millis(list.fold(0L) { sum, resp: AdNetworkFillResponse ->
    sum + (resp.latency?.toMillis() ?: 0L)
})

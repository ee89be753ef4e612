package ir.tapsell.mediation

import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * A later answer from a network that had already filled the request, such as a banner refresh.
 */
data class AdNetworkFillEvent(
    val requestId: String,
    val zoneId: String,
    val adNetwork: AdNetwork.Name,
    val subNetwork: String?,
    val filled: Boolean,
    val latencies: List<AdNetworkFillResponse>,
    val connectionType: ConnectionType
)

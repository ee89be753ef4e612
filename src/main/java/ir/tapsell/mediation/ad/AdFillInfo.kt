package ir.tapsell.mediation.ad

import ir.tapsell.mediation.ConnectionType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.utils.common.Time

/**
 * A filled ad. Its id is the mediation request id, which is also the ad id that the app shows the ad by.
 */
data class AdFillInfo(
    val id: String,
    val zoneId: String,
    val waterfallId: String,
    val adType: AdType,
    val adNetwork: AdNetwork.Name,
    val subNetwork: String?,
    val requestResponseLatency: Time,
    val connectionType: ConnectionType,
    val options: AdOptions
) {
    /**
     * These getters are aliases: adId and requestId both return id, so they always match.
     */
    val adId: String get() = id
    val requestId: String get() = id
    val type: AdType get() = adType
    val network: AdNetwork.Name get() = adNetwork
    val latency: Time get() = requestResponseLatency
    val adOptions: AdOptions get() = options
}

package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdType

/**
 * What is known of a request when it is registered and does not change while it runs.
 */
data class AdNetworkStaticInfo(
    val id: String,
    val zoneId: String,
    val adType: AdType,
    val waterfallId: String,
    val connectionType: ConnectionType,
    val sdkConfigId: String
)

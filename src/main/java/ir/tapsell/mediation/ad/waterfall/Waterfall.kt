package ir.tapsell.mediation.ad.waterfall

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig

/**
 * A zone's ad networks, in the order they are asked.
 */
@JsonClass(generateAdapter = true)
data class Waterfall(
    val id: String,
    val zoneId: String,
    val adType: AdType,
    val networks: List<AdNetworkAdConfig>
)

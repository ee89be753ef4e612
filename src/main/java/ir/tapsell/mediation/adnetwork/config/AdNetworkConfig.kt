package ir.tapsell.mediation.adnetwork.config

import com.squareup.moshi.JsonClass
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.utils.common.Time

/**
 * An ad network that the back end enabled for the app, with the keys to start its SDK.
 */
@JsonClass(generateAdapter = true)
data class AdNetworkConfig(
    val name: AdNetwork.Name,
    val key: String,
    val id: String?,
    val timeout: Time
)

/*
 * Response body that carries the list of ad network configs under the JSON key adNets.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdNetworksConfigResponse(
    @Json(name = "adNets") val adNetworks: List<AdNetworkConfigData>
)

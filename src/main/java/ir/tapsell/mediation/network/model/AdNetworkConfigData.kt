/*
 * Moshi-generated ad network settings; JSON appKey and appId map to key and id, id may be absent,
 * and timeout defaults to one minute.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.minutes

@JsonClass(generateAdapter = true)
data class AdNetworkConfigData(
    @Json(name = "name") val name: String,
    @Json(name = "appKey") val key: String,
    @Json(name = "appId") val id: String? = null,
    @Json(name = "timeout") val timeout: Time = minutes(1L))

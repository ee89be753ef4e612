/*
 * Request body that gives the connection type, which is required, and an optional carrier.
 */
package ir.tapsell.mediation.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WaterfallRequest(
    @Json(name = "connectionType") val connectionType: String,
    @Json(name = "carrier") val carrier: String?
)

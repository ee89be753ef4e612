/*
 * A request ID paired with its zone ID, both required and non-null.
 */
package ir.tapsell.mediation.adapter.admob.unity

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NativeRequestInfo(
    val requestId: String,
    val zoneId: String
)

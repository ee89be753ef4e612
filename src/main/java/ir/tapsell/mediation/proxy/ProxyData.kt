/*
 * A proxy's host and port, with a Moshi-generated JSON adapter.
 */
package ir.tapsell.mediation.proxy

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProxyData(val host: String, val port: Int)

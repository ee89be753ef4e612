/*
 * Base for per-format ad network adapters; each fixes its AdType and takes requests with an
 * optional Activity and a result listener.
 */
package ir.tapsell.mediation.adnetwork.adapter

import android.app.Activity
import ir.tapsell.internal.TapsellException
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest

sealed class Adapter {

    abstract val type: AdType

    abstract fun requestNewAd(
        request: AdapterRequest,
        activity: Activity?,
        listener: AdNetworkRequestListener
    )

    /**
     * Returns Nothing, so subclasses can call it as the else branch when a request does not match
     * their format.
     */
    fun throwInvalidAdapterError(): Nothing {
        throw TapsellException(
            buildString {
                append("Invalid request type was received in ad network adapter with ")
                append(type).append(" type")
            }
        )
    }
}

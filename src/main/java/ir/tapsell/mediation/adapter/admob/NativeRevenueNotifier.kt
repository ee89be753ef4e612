/*
 * Delivers native ad revenue, received as JSON text, to the show listener registered for
 * requestId.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.adnetwork.adapter.AdRevenue

class NativeRevenueNotifier(private val requestId: String, private val revenueJson: String) :
    () -> Unit {
    override fun invoke() {
        AdmobComponentLocator.getAdapterComponent("Unable to notify native ad revenue event.")
            ?.let { component ->
                val stateHolder = component.stateHolder
                // Parsing happens before the listener lookup, so it runs even when no show
                // listener is registered for this id.
                val adRevenue = component.moshi.fromJson(AdRevenue::class.java, revenueJson)
                stateHolder.showListeners[requestId]?.onPaidEvent(adRevenue)
            }
    }
}

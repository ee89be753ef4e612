/*
 * Callback an adapter uses to report that an ad failed, with a message.
 */
package ir.tapsell.mediation.adnetwork.adapter

interface AdapterAdListener {
    fun onAdFailed(message: String)
}

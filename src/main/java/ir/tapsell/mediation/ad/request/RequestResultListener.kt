/*
 * Hears a request's end: an ad id, or bare failure.
 */
package ir.tapsell.mediation.ad.request

interface RequestResultListener {
    fun onSuccess(adId: String)
    fun onFailure()
}

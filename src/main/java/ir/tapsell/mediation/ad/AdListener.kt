/*
 * Base ad listener; failures arrive only as a message string.
 */
package ir.tapsell.mediation.ad

interface AdListener {
    fun onAdFailed(message: String)
}

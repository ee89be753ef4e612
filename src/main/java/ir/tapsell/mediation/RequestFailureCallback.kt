/*
 * Adapts a RequestResultListener so that its onFailure can run as a no-argument function.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.request.RequestResultListener

internal class RequestFailureCallback(private val listener: RequestResultListener) : () -> Unit {
    override fun invoke() {
        listener.onFailure()
    }
}

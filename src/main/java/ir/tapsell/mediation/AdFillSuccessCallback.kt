/*
 * Reports a filled ad to its request listener by passing the fill's ad id to onSuccess when
 * invoked.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.request.RequestResultListener

internal class AdFillSuccessCallback(
    private val listener: RequestResultListener,
    private val info: AdFillInfo
) : () -> Unit {
    override fun invoke() {
        listener.onSuccess(info.adId)
    }
}

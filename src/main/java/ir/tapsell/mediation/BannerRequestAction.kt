/*
 * Carries one banner request's id, size, activity and listener, and, when invoked as a request
 * callback, passes them to the debouncer's request mediator as a banner request.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdRequest
import ir.tapsell.mediation.ad.request.BannerSize
import ir.tapsell.mediation.ad.request.RequestResultListener

internal class BannerRequestAction(
    private val debouncer: AdRequestDebouncer,
    private val adId: String,
    private val bannerSize: BannerSize,
    private val activity: Activity?,
    private val adListener: RequestResultListener
) : ShouldContinueRequest {
    /**
     * The shouldContinue value is not read; every invocation sends the request.
     */
    override fun invoke(shouldContinue: Boolean) {
        debouncer.requestHandler.requestAd(
            AdRequest.Banner(adId, bannerSize),
            activity,
            adListener,
            1
        )
    }

}

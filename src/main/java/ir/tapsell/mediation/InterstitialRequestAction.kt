/*
 * Holds an interstitial request's id, activity and listener and, when invoked as a request
 * callback, forwards them to the debouncer's mediator as an interstitial request.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.request.AdRequest
import ir.tapsell.mediation.ad.request.RequestResultListener

internal class InterstitialRequestAction(
    private val debouncer: AdRequestDebouncer,
    private val adId: String,
    private val activity: Activity?,
    private val adListener: RequestResultListener
) : ShouldContinueRequest {
    override fun invoke(shouldContinue: Boolean) {
        debouncer.requestHandler.requestAd(
            AdRequest.Interstitial(adId),
            activity,
            adListener,
            1
        )
    }

}

/*
 * Once invoked, asks the debouncer's request handler for one rewarded video ad for the zone; the
 * data-retrieval flag passed in is not consulted.
 */
package ir.tapsell.mediation

import android.app.Activity

import ir.tapsell.mediation.ad.request.AdRequest
import ir.tapsell.mediation.ad.request.RequestResultListener

internal class RewardedVideoRequestAction(
    val debouncer: AdRequestDebouncer,
    val zoneId: String,
    val activity: Activity,
    val listener: RequestResultListener
) : (Boolean) -> Unit {
    override fun invoke(dataRetrievedSuccessfully: Boolean) {
        debouncer.requestHandler.requestAd(
            AdRequest.RewardedVideo(zoneId),
            activity,
            listener,
            1
        )
    }
}

/*
 * Once invoked, asks the debouncer's request handler for exactly one native ad for the zone,
 * whatever data-retrieval flag it receives.
 */
package ir.tapsell.mediation

import android.app.Activity

import ir.tapsell.mediation.ad.request.AdRequest
import ir.tapsell.mediation.ad.request.RequestResultListener

internal class NativeRequestAction(
    val debouncer: AdRequestDebouncer,
    val zoneId: String,
    val activity: Activity,
    val listener: RequestResultListener
) : (Boolean) -> Unit {
    override fun invoke(dataRetrievedSuccessfully: Boolean) {
        debouncer.requestHandler.requestAd(
            AdRequest.Native(zoneId),
            activity,
            listener,
            1
        )
    }
}

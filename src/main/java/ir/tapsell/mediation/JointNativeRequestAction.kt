/*
 * Once invoked, requests several native ads for a zone, capping the count at the configured
 * maximum; the flag passed in is ignored.
 */
package ir.tapsell.mediation

import android.app.Activity
import android.util.Log

import ir.tapsell.mediation.ad.request.AdRequest
import ir.tapsell.mediation.ad.request.RequestResultListener

internal class JointNativeRequestAction(
    val debouncer: AdRequestDebouncer,
    val zoneId: String,
    val activity: Activity,
    val listener: RequestResultListener,
    val adCount: Int
) : (Boolean) -> Unit {
    override fun invoke(dataRetrievedSuccessfully: Boolean) {
        val maxAds = debouncer.tapsellConfig.getInteger("maxAllowedJointNativeRequests", 5)
        // Counts above the limit are clamped: with the default maximum of 5, a request for 8 ads
        // asks for 5, while a request for 3 passes unchanged.
        val requestAds = if (adCount > maxAds) {
            Log.e("Tapsell","Requested number of ads exceeds the maximum of $maxAds. The maximum will be used.")
            maxAds
        } else {
            adCount
        }
        debouncer.requestHandler.requestAd(
            AdRequest.Native(zoneId),
            activity,
            listener,
            requestAds
        )
    }
}

/*
 * Acts as a callback that shows a rewarded video by id when invoked, ignoring its Boolean
 * argument. It fetches fill info from the show handler, finds the adapter for the fill's network
 * and type, and shows the ad only if that adapter is a RewardedVideoAdapter. A null fill or an
 * adapter of another type does nothing.
 */
package ir.tapsell.mediation

import android.app.Activity
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.Adapter
import ir.tapsell.mediation.adnetwork.adapter.RewardedVideoAdapter

internal class RewardedVideoShowAction(
    private val showDebouncer: ShowDebouncer,
    private val adId: String,
    private val currentActivity: Activity,
    private val adStateListener: AdStateListener.RewardedVideo?
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        val showHandler = showDebouncer.showHandler

        val fillInfo = showHandler.showAd(adId, adStateListener)
        fillInfo?.let {

            val adapter: Adapter? =
                showHandler.getAdapter(it.adNetwork, it.adType)

            val rvAdapter = adapter as? RewardedVideoAdapter

            // Creating the RewardedVideoReporter reports the impression, so it happens only after
            // a matching adapter is found. Options that are not RewardedVideo are passed as null.
            rvAdapter?.showAd(
                it.adId,
                it.adOptions as? AdOptions.RewardedVideo,
                currentActivity,
                AdStateReporter.RewardedVideoReporter(
                    it,
                    adStateListener,
                    showHandler.reportManager
                )
            )
        }
    }
}

/*
 * Loads and shows AdMob rewarded ads for mediation requests. requestNewAd starts one
 * RewardedAd.load per request id on the UI executor, and RewardedLoadCallback stores each loaded
 * ad in loadedAds under its id. showAd later looks the ad up by id, attaches paid-event and
 * full-screen callbacks, and shows it. Earned rewards reach the listener on the CPU executor.
 */
package ir.tapsell.mediation.adapter.admob

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.request.AdapterRequest
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.AdOptions
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.adnetwork.adapter.RewardedVideoAdapter

class RewardedVideoAdapterImpl(
    val loadReporter: AdmobLoadReporter,
    val context: Context
) : RewardedVideoAdapter() {
    /**
     * Keyed by mediation request id; it is written by the load callback on the CPU executor and
     * read by showAd.
     */
    val loadedAds = mutableMapOf<String, RewardedAd>()

    override fun requestNewAd(
        request: AdapterRequest.RewardedVideo,
        activity: Activity?,
        listener: AdNetworkRequestListener
    ) {
        for (id in request.mediationRequestIds) {
            uiExecutor {
                // Uses the application context when no activity is given.
                RewardedAd.load(
                    activity ?: context,
                    request.zoneId,
                    AdRequest.Builder().build(),
                    RewardedLoadCallback(this, id, listener)
                )
            }
        }
    }

    override fun showAd(
        id: String,
        options: AdOptions.RewardedVideo?,
        activity: Activity,
        listener: AdapterAdStateListener.RewardedVideo
    ) {
        // An id that never loaded, or whose load failed, throws AdNotFoundException straight to
        // the caller instead of reporting through the listener.
        val ad = loadedAds[id] ?: throw AdNotFoundException(
            AdNetwork.Name.Admob,
            AdType.REWARDED_VIDEO,
            id
        )

        uiExecutor {
            ad.apply {
                // Both callbacks are set before show so that paid and full-screen events from this
                // showing reach the listener.
                onPaidEventListener = AdmobPaidEventListener(listener)
                fullScreenContentCallback = AdmobFullScreenCallback(listener)

                show(activity) {
                    onRewardEarned(listener, it)
                }
            }
        }
    }

    /**
     * The RewardItem's amount and type are not passed on; the listener only learns that a reward
     * was earned.
     */
    private fun onRewardEarned(listener: AdapterAdStateListener.RewardedVideo, reward: RewardItem) {
        cpuExecutor {
            listener.onRewarded()
        }
    }
}

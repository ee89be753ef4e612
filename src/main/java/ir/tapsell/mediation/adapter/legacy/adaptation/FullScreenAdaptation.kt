/*
 * Bridges mediation full-screen ad requests to the legacy Tapsell SDK for one ad type fixed at
 * construction. requestForAd asks the SDK for an ad on the UI executor. On success it records the
 * zone and returned ad id under the mediation request id, then reports to the listener on the CPU
 * executor. showAd must come after a successful request with the same id. It looks up that record,
 * shows the ad on the UI executor and translates SDK show callbacks into listener events.
 */
package ir.tapsell.mediation.adapter.legacy.adaptation

import android.app.Activity
import android.content.Context
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.AdNotFoundException
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.sdk.Tapsell
import ir.tapsell.sdk.TapsellAdRequestListener
import ir.tapsell.sdk.TapsellAdRequestOptions
import ir.tapsell.sdk.TapsellAdShowListener
import ir.tapsell.sdk.TapsellShowOptions
import java.util.LinkedHashMap

class FullScreenAdaptation(private val type: AdType) {
    /**
     * Keyed by mediation request id; entries are added on each successful request and never
     * removed here, so reusing an id overwrites the earlier ad.
     */
    private val adInfos = LinkedHashMap<String, FullScreenAdInfo>()

    fun requestForAd(
        context: Context,
        mediationRequestId: String,
        zoneId: String,
        listener: AdNetworkRequestListener
    ) {
        // The SDK call runs on the UI executor, while every SDK callback switches to cpuExecutor
        // before touching adInfos or the listener.
        uiExecutor {
            val adRequestListener = object : TapsellAdRequestListener() {
                override fun onAdAvailable(adId: String) {
                    cpuExecutor {
                        adInfos[mediationRequestId] = FullScreenAdInfo(
                            zoneId = zoneId,
                            adId = adId,
                        )
                        listener.onSuccess(mediationRequestId, emptyList())
                    }
                }

                override fun onError(message: String) {
                    cpuExecutor {
                        listener.onFailure(mediationRequestId, message, emptyList())
                    }
                }
            }
            Tapsell.requestAd(
                context,
                zoneId,
                TapsellAdRequestOptions(),
                adRequestListener,
            )
        }
    }

    fun showAd(activity: Activity, id: String, listener: AdapterAdStateListener.ClosableAdStateListener) {
        // The lookup runs on the caller's thread, so an unknown id throws before anything is
        // scheduled.
        val ad = adInfos[id] ?: throw AdNotFoundException(
            AdNetwork.Name.Legacy,
            type,
            id,
        )
        uiExecutor {
            val adShowListener = object : TapsellAdShowListener() {
                override fun onOpened() {
                    cpuExecutor {
                        listener.onAdImpression()
                    }
                }

                override fun onClosed() {
                    cpuExecutor {
                        // Only interstitials report closure from this callback, and they get
                        // UNKNOWN because this callback carries no completion flag.
                        if (type == AdType.INTERSTITIAL) {
                            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
                        }
                    }
                }

                override fun onRewarded(completed: Boolean) {
                    cpuExecutor {
                        // For example, completed=true on a rewarded video yields
                        // onAdClosed(COMPLETED) and then onRewarded, while completed=false yields
                        // onAdClosed(SKIPPED) and no reward.
                        val completionState = if (completed) AdShowCompletionState.COMPLETED else AdShowCompletionState.SKIPPED
                        // onClosed only reports closure for interstitials, so other ads get their
                        // single onAdClosed here; the reward callback fires only when the video
                        // was watched to the end.
                        if (type != AdType.INTERSTITIAL) {
                            listener.onAdClosed(completionState)
                        }
                        if (type == AdType.REWARDED_VIDEO && completed) {
                            (listener as? AdapterAdStateListener.RewardedVideo)?.onRewarded()
                        }
                    }
                }

                override fun onError(message: String) {
                    cpuExecutor {
                        listener.onAdFailed(message)
                    }
                }
            }
            Tapsell.showAd(
                activity,
                ad.zoneId,
                ad.adId,
                TapsellShowOptions(),
                adShowListener,
            )
        }
    }

    /**
     * Holds the zone and the ad id that onAdAvailable returned, since showAd needs both.
     */
    data class FullScreenAdInfo(
        val zoneId: String,
        val adId: String,
    )
}

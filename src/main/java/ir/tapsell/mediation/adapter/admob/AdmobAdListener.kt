/*
 * Bridges AdMob's AdListener callbacks for one mediation request into the adapter's shared state.
 * Load success and failure go to the shared load reporter. Clicks and impressions are pushed into
 * per-request relays that showAd subscribes to. Close, open and swipe-click events are only
 * traced. Every callback moves its work onto cpuExecutor.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.utils.common.fetchOrCreate

/**
 * adRequestState is shared by every listener one adapter creates, so its relay maps are keyed by
 * mediationRequestId. responseInfoProvider is a function, so the response info is read only when a
 * load succeeds.
 */
internal class AdmobAdListener(
    private val adRequestState: AdmobRequestStateHolder,
    private val mediationRequestId: String,
    private val listener: AdNetworkRequestListener,
    private val adType: AdType,
    private val responseInfoProvider: () -> ResponseInfo
) : AdListener() {

    override fun onAdClicked() {
        cpuExecutor {
            // fetchOrCreate lets a click arriving before showAd subscribes still create the
            // stream. A PublishRelay drops events with no subscriber, so such an early click is
            // not replayed.
            adRequestState.clickSubjects.fetchOrCreate(mediationRequestId).accept(true)
        }
    }

    override fun onAdClosed() {
        cpuExecutor {
            Tlog.trace("Admob", "onAdClosed")
        }
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        cpuExecutor {
            adRequestState.loadReporter.onLoadFailed(mediationRequestId, adError, listener)
        }
    }

    /**
     * This behaves like the click relay above: an impression arriving before showAd subscribes
     * creates the relay, but the event is not delivered.
     */
    override fun onAdImpression() {
        cpuExecutor {
            adRequestState.impressionSubjects.fetchOrCreate(mediationRequestId).accept(true)
        }
    }

    override fun onAdLoaded() {
        cpuExecutor {
            adRequestState.loadReporter.onLoadSuccess(mediationRequestId, adType, responseInfoProvider(), listener)
        }
    }

    override fun onAdOpened() {
        cpuExecutor {
            Tlog.trace("Admob", "onAdOpened")
        }
    }

    override fun onAdSwipeGestureClicked() {
        cpuExecutor {
            Tlog.trace("Admob", "onAdSwipeGestureClicked")
        }
    }

}

/*
 * Relays AdMob full-screen ad events to a closable ad state listener, running each on the CPU
 * executor. A failure passes only the AdError message, a successful show is just traced to the
 * log, and clicks and impressions pass straight through.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import ir.tapsell.internal.cpuExecutor
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

class AdmobFullScreenCallback(
    private val listener: AdapterAdStateListener.ClosableAdStateListener,
) : FullScreenContentCallback() {
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        cpuExecutor {
            listener.onAdFailed(adError.message)
        }
    }

    override fun onAdShowedFullScreenContent() {
        cpuExecutor {
            Tlog.trace("Admob", "onAdShowedFullScreenContent")
        }
    }

    override fun onAdDismissedFullScreenContent() {
        cpuExecutor {
            // The dismiss callback has no arguments, so no real completion state is known at this
            // point.
            listener.onAdClosed(AdShowCompletionState.UNKNOWN)
        }
    }

    override fun onAdClicked() {
        cpuExecutor {
            listener.onAdClicked()
        }
    }

    override fun onAdImpression() {
        cpuExecutor {
            listener.onAdImpression()
        }
    }
}

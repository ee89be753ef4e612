/*
 * Relays show-phase events from a rewarded ad to the mediation rewarded-video listener: an
 * impression on display, a click, a display failure with its error text, and the reward grant.
 * Each call is posted to cpuExecutor. Load, hide and the deprecated start and complete callbacks
 * are ignored.
 */
package ir.tapsell.mediation.adapter.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener

internal class RewardedVideoAdListener(
    private val videoListener: AdapterAdStateListener.RewardedVideo
) : MaxRewardedAdListener {
    override fun onAdLoaded(ad: MaxAd) {}

    override fun onAdDisplayed(ad: MaxAd) {
        cpuExecutor {
            videoListener.onAdImpression()
        }
    }

    override fun onAdHidden(ad: MaxAd) {}

    override fun onAdClicked(ad: MaxAd) {
        cpuExecutor {
            videoListener.onAdClicked()
        }
    }

    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {}

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        cpuExecutor {
            videoListener.onAdFailed(error.errorToString())
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRewardedVideoStarted(ad: MaxAd) {}

    @Deprecated("Deprecated in Java")
    override fun onRewardedVideoCompleted(ad: MaxAd) {}

    /**
     * The MaxReward amount and label are not passed on, since onRewarded takes no arguments. The
     * ad parameter is accepted as nullable.
     */
    override fun onUserRewarded(ad: MaxAd?, reward: MaxReward) {
        cpuExecutor {
            videoListener.onRewarded()
        }
    }
}

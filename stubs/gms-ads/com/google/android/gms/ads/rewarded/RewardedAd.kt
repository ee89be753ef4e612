// Stand-in for Google Mobile Ads' rewarded ad (the SDK is not rebuilt here), written for this project.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.fill
import com.google.android.gms.ads.playFullScreen

class RewardItem(val amount: Int, val type: String)

/**
 * The reward is always 1 "reward" here, not the ad unit's setting.
 */
class RewardedAd private constructor(val responseInfo: ResponseInfo) {
    var onPaidEventListener: OnPaidEventListener? = null
    var fullScreenContentCallback: FullScreenContentCallback? = null

    /** The user watches to the end, so the reward is earned before the ad is dismissed. */
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) =
        playFullScreen(fullScreenContentCallback, onPaidEventListener) { listener.onUserEarnedReward(RewardItem(1, "reward")) }

    companion object {
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) =
            fill({ callback.onAdLoaded(RewardedAd(it)) }, { callback.onAdFailedToLoad(it) })
    }
}

abstract class RewardedAdLoadCallback {
    open fun onAdLoaded(ad: RewardedAd) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

// Stand-in for Google Mobile Ads' interstitial (the SDK is not rebuilt here), written for this project.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.fill
import com.google.android.gms.ads.playFullScreen

class InterstitialAd private constructor(val responseInfo: ResponseInfo) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    private var paidListener: OnPaidEventListener? = null

    fun setOnPaidEventListener(listener: OnPaidEventListener?) {
        paidListener = listener
    }

    fun show(activity: Activity) = playFullScreen(fullScreenContentCallback, paidListener)

    companion object {
        // The context, ad unit id and request are ignored in this stub, and every load gets the
        // same fill, unlike the SDK, which loads for the given unit.
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: InterstitialAdLoadCallback) =
            fill({ callback.onAdLoaded(InterstitialAd(it)) }, { callback.onAdFailedToLoad(it) })
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
}

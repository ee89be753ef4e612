// Stand-in for the Mintegral SDK's interstitial handler, written for this project: a load fills, and a show of a
// loaded ad is watched to the end: shown, clicked, completed and closed as a complete view.
package com.mbridge.msdk.newinterstitial.out

import android.content.Context
import com.mbridge.msdk.MBridgeSDK
import com.mbridge.msdk.out.MBridgeIds
import com.mbridge.msdk.out.RewardInfo

class MBNewInterstitialHandler(context: Context, placementId: String, unitId: String) {
    private val ids = MBridgeIds(placementId, unitId)
    private var listener: NewInterstitialListener? = null
    private var loaded = false

    fun setInterstitialVideoListener(listener: NewInterstitialListener) {
        this.listener = listener
    }

    fun load() = MBridgeSDK.later {
        if (MBridgeSDK.failLoads) {
            listener?.onResourceLoadFail(ids, "No fill")
        } else {
            loaded = true
            listener?.onLoadCampaignSuccess(ids)
            listener?.onResourceLoadSuccess(ids)
        }
    }

    fun show() = MBridgeSDK.later {
        val l = listener ?: return@later
        if (!loaded) return@later l.onShowFail(ids, "The ad is not loaded")
        loaded = false
        l.onAdShow(ids)
        l.onAdClicked(ids)
        l.onVideoComplete(ids)
        l.onEndcardShow(ids)
        l.onAdClose(ids, RewardInfo(true))
    }
}

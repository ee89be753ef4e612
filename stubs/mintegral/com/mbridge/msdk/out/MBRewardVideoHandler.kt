// Stand-in for the Mintegral SDK's rewarded video handler, written for this project: a load fills, and a show
// of a loaded ad is watched to the end: shown, clicked, completed and closed as a complete view.
package com.mbridge.msdk.out

import android.content.Context
import com.mbridge.msdk.MBridgeSDK

class MBRewardVideoHandler(context: Context, placementId: String, unitId: String) {
    private val ids = MBridgeIds(placementId, unitId)
    private var listener: RewardVideoListener? = null
    private var loaded = false

    fun setRewardVideoListener(listener: RewardVideoListener) {
        this.listener = listener
    }

    fun load() = MBridgeSDK.later {
        if (MBridgeSDK.failLoads) {
            listener?.onVideoLoadFail(ids, "No fill")
        } else {
            loaded = true
            listener?.onLoadSuccess(ids)
            listener?.onVideoLoadSuccess(ids)
        }
    }

    fun show() = MBridgeSDK.later {
        val l = listener ?: return@later
        if (!loaded) return@later l.onShowFail(ids, "The ad is not loaded")
        loaded = false
        l.onAdShow(ids)
        l.onVideoAdClicked(ids)
        l.onVideoComplete(ids)
        l.onEndcardShow(ids)
        l.onAdClose(ids, RewardInfo(true))
    }
}

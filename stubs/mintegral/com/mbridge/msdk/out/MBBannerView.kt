// Stand-in for the Mintegral SDK's banner view and size, written for this project: a load fills, the banner logs
// its impression when it is put on screen, and a click on it is reported.
package com.mbridge.msdk.out

import android.content.Context
import android.widget.FrameLayout
import com.mbridge.msdk.MBridgeSDK

class BannerSize(sizeType: Int, private val width: Int, private val height: Int) {
    fun getWidth() = width
    fun getHeight() = height
}

class MBBannerView(context: Context) : FrameLayout(context) {
    private var ids = MBridgeIds("", "")
    private var listener: BannerAdListener? = null
    private var loaded = false

    fun init(size: BannerSize, placementId: String, unitId: String) {
        ids = MBridgeIds(placementId, unitId)
    }

    fun setBannerAdListener(listener: BannerAdListener) {
        this.listener = listener
    }

    fun load() = MBridgeSDK.later {
        if (MBridgeSDK.failLoads) {
            listener?.onLoadFailed(ids, "No fill")
        } else {
            loaded = true
            listener?.onLoadSuccessed(ids)
        }
    }

    fun release() {
        loaded = false
        listener = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (loaded) listener?.onLogImpression(ids)
    }

    override fun performClick(): Boolean {
        if (loaded) listener?.onClick(ids)
        return super.performClick()
    }
}

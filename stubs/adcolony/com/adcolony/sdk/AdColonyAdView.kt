// Stand-in for the AdColony SDK's banner view, written for this project: sized in dp, it tells of its show when
// it is put on screen, and the viewer then taps it once.
package com.adcolony.sdk

import android.content.Context
import android.widget.FrameLayout

class AdColonyAdView internal constructor(
    context: Context,
    size: AdColonyAdSize,
    private val listener: AdColonyAdViewListener
) : FrameLayout(context) {

    private var shown = false
    private var destroyed = false

    init {
        val density = context.resources.displayMetrics.density
        layoutParams = LayoutParams((size.width * density).toInt(), (size.height * density).toInt())
        setOnClickListener { if (!destroyed) listener.onClicked(this) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (shown || destroyed) return
        shown = true
        listener.onShow(this)
        AdColony.post { performClick() }
    }

    fun destroy(): Boolean {
        if (destroyed) return false
        destroyed = true
        return true
    }
}

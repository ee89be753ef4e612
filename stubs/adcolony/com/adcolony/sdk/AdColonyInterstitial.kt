// Stand-in for the AdColony SDK's full-screen ad, written for this project: a show opens the ad, the viewer
// taps it and watches it to the end (a rewarded zone rewards), then it closes. An ad shows once.
package com.adcolony.sdk

class AdColonyInterstitial internal constructor(
    private val zone: AdColonyZone,
    private var listener: AdColonyInterstitialListener
) {
    private var shown = false

    fun setListener(listener: AdColonyInterstitialListener) {
        this.listener = listener
    }

    fun show(): Boolean {
        if (shown) return false
        shown = true
        AdColony.post {
            listener.onOpened(this)
            listener.onClicked(this)
            AdColony.completed(zone)
            listener.onClosed(this)
        }
        return true
    }
}

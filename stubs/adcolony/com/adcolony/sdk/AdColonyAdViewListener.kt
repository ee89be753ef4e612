// Stand-in for the AdColony SDK's banner view listener, written for this project.
package com.adcolony.sdk

abstract class AdColonyAdViewListener {
    abstract fun onRequestFilled(ad: AdColonyAdView)
    open fun onRequestNotFilled(zone: AdColonyZone) {}
    open fun onClicked(ad: AdColonyAdView) {}
    open fun onShow(ad: AdColonyAdView) {}
}

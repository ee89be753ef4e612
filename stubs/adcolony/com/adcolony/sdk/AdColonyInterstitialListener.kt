// Stand-in for the AdColony SDK's full-screen ad listener, written for this project.
package com.adcolony.sdk

abstract class AdColonyInterstitialListener {
    abstract fun onRequestFilled(ad: AdColonyInterstitial)
    open fun onRequestNotFilled(zone: AdColonyZone) {}
    open fun onOpened(ad: AdColonyInterstitial) {}
    open fun onClicked(ad: AdColonyInterstitial) {}
    open fun onClosed(ad: AdColonyInterstitial) {}
}

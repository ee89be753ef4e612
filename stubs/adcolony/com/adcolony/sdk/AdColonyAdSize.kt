// Stand-in for the AdColony SDK's banner size (in dp), written for this project.
package com.adcolony.sdk

class AdColonyAdSize(internal val width: Int, internal val height: Int) {
    companion object {
        @JvmField val BANNER = AdColonyAdSize(320, 50)
        @JvmField val MEDIUM_RECTANGLE = AdColonyAdSize(300, 250)
        @JvmField val SKYSCRAPER = AdColonyAdSize(160, 600)
        @JvmField val LEADERBOARD = AdColonyAdSize(728, 90)
    }
}

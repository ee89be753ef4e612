// Stand-in for the AdColony SDK's zone, written for this project.
package com.adcolony.sdk

/**
 * The zone's settings belong to the ad service; in this stand-in a zone whose id names "rewarded" gives rewards.
 */
class AdColonyZone internal constructor(zoneId: String) {
    internal val rewarded = "rewarded" in zoneId
}

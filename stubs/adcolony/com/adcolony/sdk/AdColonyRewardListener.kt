// Stand-in for the AdColony SDK's reward listener, written for this project.
package com.adcolony.sdk

fun interface AdColonyRewardListener {
    fun onReward(reward: AdColonyReward)
}

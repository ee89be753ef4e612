// Stand-in for the AdColony SDK's reward, written for this project.
package com.adcolony.sdk

class AdColonyReward internal constructor()

/*
 * Declares the AdColony component that exposes one rewarded video, one interstitial and one banner
 * adapter.
 */
package ir.tapsell.mediation.adapter.adcolony

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

interface AdcolonyComponent : AdapterComponent {
    val rewardedVideoAdapter: AdColonyRewardedVideoAdapter
    val interstitialAdapter: AdColonyInterstitialAdapter
    val bannerAdapter: AdcolonyBannerAdapter
}

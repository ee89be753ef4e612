package ir.tapsell.mediation.adapter.adcolony

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

/**
 * Exposes one adapter per supported ad type for registration at initialization.
 */
interface AdcolonyComponent : AdapterComponent {
    val rewardedVideoComponent: AdColonyRewardedVideoAdapter
    val interstitialComponent: AdColonyInterstitialAdapter
    val bannerComponent: AdcolonyBannerAdapter
}

/*
 * Declares the dependency component that exposes one Mintegral adapter each for rewarded video,
 * interstitial and banner ads.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

interface MintegralAdapterComponent : AdapterComponent {
    val rewardVideoAdapter: MintegralRewardedVideoAdapter
    val interstitialAdapter: MintegralInterstitialAdapter
    val bannerAdapter: MintegralBannerAdapter
}

/*
 * Supplies the AppLovin banner, rewarded and interstitial adapters and the info adapter from which
 * the initializer's registry draws.
 */
package ir.tapsell.mediation.adapter.applovin

import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

interface ApplovinComponent : AdapterComponent {
    fun banner(): ApplovinBannerAdapter
    fun rewardedVideo(): AppLovinRewardedAdapter
    fun interstitial(): AppLovinInterstitialAdapter
    fun infoAdapter(): AppLovinInfoAdapter
}

/*
 * Declares what the legacy adapter exposes to the mediation framework: the banner and native
 * adaptations, the native listener registry, and the rewarded video and interstitial adapters.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.BannerAdaptation
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeAdaptation
import ir.tapsell.mediation.adnetwork.adapter.init.AdapterComponent

interface LegacyComponent : AdapterComponent {
    fun bannerAdaptation(): BannerAdaptation

    fun nativeRegistry(): NativeRequestRegistry

    fun rewardedVideoAdapter(): LegacyRewardedVideoAdapter

    fun nativeAdaptation(): NativeAdaptation

    fun interstitialAdapter(): LegacyInterstitialAdapter
}

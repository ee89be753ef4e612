/*
 * Implements LegacyComponent by delegating each accessor to a provider object. The banner, native
 * and registry providers cache one instance, so repeated calls to those accessors return the same
 * object.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.BannerAdaptation
import ir.tapsell.mediation.adapter.legacy.adaptation.ntv.NativeAdaptation

class LegacyComponentImpl : LegacyComponent {
    /**
     * The banner and native adaptation providers read LegacyDependencies, so call these only after
     * buildComponent has set it.
     */
    override fun bannerAdaptation(): BannerAdaptation = BannerAdaptationProvider.get()

    override fun nativeRegistry(): NativeRequestRegistry = NativeRegistryProvider.get()

    override fun rewardedVideoAdapter(): LegacyRewardedVideoAdapter = RewardedVideoAdapterProvider.get()

    override fun nativeAdaptation(): NativeAdaptation = NativeAdaptationProvider.get()

    override fun interstitialAdapter(): LegacyInterstitialAdapter = InterstitialAdapterProvider.get()
}

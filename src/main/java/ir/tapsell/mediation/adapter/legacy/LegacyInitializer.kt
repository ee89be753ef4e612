/*
 * Concrete initializer that binds each of four ad types to its adapter or adaptation, taken from
 * the component.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

class LegacyInitializer : AbstractLegacyInitializer() {
    override fun createAdapterRegistry(): AdapterRegistry {
        // Runs inside initialize right after Tapsell.initialize is called, so these adapters are
        // fetched only once the SDK start has been issued.
        return AdapterRegistry.for_(adNetwork)
                .withType(AdType.REWARDED_VIDEO, component.rewardedVideoAdapter())
                .withType(AdType.INTERSTITIAL, component.interstitialAdapter())
                .withType(AdType.BANNER, component.bannerAdaptation())
                .withType(AdType.NATIVE, component.nativeAdaptation())
    }
}

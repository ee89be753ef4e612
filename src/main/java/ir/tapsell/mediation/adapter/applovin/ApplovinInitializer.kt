package ir.tapsell.mediation.adapter.applovin

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

/**
 * Rewarded video, interstitial and banner are registered. No native type is registered; the
 * component's infoAdapter is not an adapter for an ad type.
 */
class ApplovinInitializer : AbstractApplovinInitializer() {
    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry.for_(adNetwork)
            .withType(AdType.REWARDED_VIDEO, component.rewardedVideo())
            .withType(AdType.INTERSTITIAL, component.interstitial())
            .withType(AdType.BANNER, component.banner())
    }
}

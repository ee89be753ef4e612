/*
 * Concrete Mintegral initializer whose registry maps the rewarded video, interstitial and banner
 * ad types to the matching adapters held by component.
 */
package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

class MintegralInitializer : AbstractMintegralInitializer() {
    override fun createAdapterRegistry(): AdapterRegistry = AdapterRegistry
        .for_(adNetwork)
        .withType(AdType.REWARDED_VIDEO, component.rewardVideoAdapter)
        .withType(AdType.INTERSTITIAL, component.interstitialAdapter)
        .withType(AdType.BANNER, component.bannerAdapter)
}

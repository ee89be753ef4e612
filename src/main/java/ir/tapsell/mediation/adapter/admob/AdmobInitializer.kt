/*
 * Concrete Admob initializer whose registry maps rewarded video, interstitial, banner and native
 * to the component's adapters; handleInitStatus builds it when the SDK reports READY.
 */
package ir.tapsell.mediation.adapter.admob

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

internal class AdmobInitializer : AbstractAdmobInitializer() {

    override fun createAdapterRegistry(): AdapterRegistry {
        return AdapterRegistry.for_(adNetwork).withType(AdType.REWARDED_VIDEO, component.rewardedVideo)
                .withType(AdType.INTERSTITIAL, component.interstitial)
                .withType(AdType.BANNER, component.banner)
                .withType(AdType.NATIVE, component.native)
    }
}

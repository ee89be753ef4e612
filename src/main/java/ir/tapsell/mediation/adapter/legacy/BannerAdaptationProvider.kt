/*
 * Supplies one lazily created BannerAdaptation built from the core component's context. The custom
 * getter on instance creates it on first read, so get never meets null.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.mediation.adapter.legacy.adaptation.banner.BannerAdaptation
import ir.tapsell.utils.common.di.Provider

object BannerAdaptationProvider : Provider<BannerAdaptation> {
    private var instance: BannerAdaptation? = null
        get() {
            if (field == null)
                field = BannerAdaptation(context = LegacyDependencies.coreComponent.context())
            return field
        }

    override fun get(): BannerAdaptation {
        return instance!!
    }
}

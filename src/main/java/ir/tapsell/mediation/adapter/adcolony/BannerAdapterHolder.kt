package ir.tapsell.mediation.adapter.adcolony

import ir.tapsell.utils.common.di.Provider

// Holds the single shared banner adapter instance.
class BannerAdapterHolder : Provider<AdcolonyBannerAdapter> {
    /**
     * Static state, so every component shares one banner adapter and its maps.
     */
    companion object {
        @JvmField
        var instance: AdcolonyBannerAdapter? = null
    }

    override fun get(): AdcolonyBannerAdapter = instance!!
}

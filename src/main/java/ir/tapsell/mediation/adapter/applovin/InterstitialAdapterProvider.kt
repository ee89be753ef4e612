package ir.tapsell.mediation.adapter.applovin

import ir.tapsell.utils.common.di.Provider

/**
 * Holds one shared interstitial adapter instance; it stays null until assigned.
 */
internal object InterstitialAdapterProvider : Provider<AppLovinInterstitialAdapter> {
    var instance: AppLovinInterstitialAdapter? = null

    override fun get() = instance!!
}

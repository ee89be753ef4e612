package ir.tapsell.mediation.adapter.adcolony

import ir.tapsell.utils.common.di.Provider

/**
 * The instance is null until the component first builds it.
 */
internal object AdColonyInterstitialAdapterProvider : Provider<AdColonyInterstitialAdapter> {
    var instance: AdColonyInterstitialAdapter? = null

    override fun get(): AdColonyInterstitialAdapter = instance!!
}

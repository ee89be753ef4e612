package ir.tapsell.mediation.adapter.adcolony

import ir.tapsell.utils.common.di.Provider

/**
 * The instance is null until the component first builds it.
 */
internal object AdColonyRewardedVideoAdapterProvider : Provider<AdColonyRewardedVideoAdapter> {
    var instance: AdColonyRewardedVideoAdapter? = null

    override fun get(): AdColonyRewardedVideoAdapter = instance!!
}

package ir.tapsell.mediation.adapter.adcolony

import ir.tapsell.utils.common.di.Provider

/**
 * The instance is lateinit and must be assigned before it is first read.
 */
internal object AdColonyRewardedVideoAdapterProvider : Provider<AdColonyRewardedVideoAdapter> {
    override lateinit var instance: AdColonyRewardedVideoAdapter

}

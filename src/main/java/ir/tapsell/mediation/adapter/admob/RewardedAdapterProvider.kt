package ir.tapsell.mediation.adapter.admob

import ir.tapsell.utils.common.di.Provider

/**
 * instance is null until assigned; callers must handle null.
 */
object RewardedAdapterProvider : Provider<RewardedVideoAdapterImpl> {
    override var instance: RewardedVideoAdapterImpl? = null
}

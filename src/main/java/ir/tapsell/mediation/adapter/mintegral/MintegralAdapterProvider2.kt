package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.utils.common.di.Provider

/**
 * Exposes the rewarded video adapter through a companion instance that must be assigned before it
 * is read.
 */
internal class MintegralAdapterProvider2 : Provider<MintegralRewardedVideoAdapter> {
    companion object {
        lateinit var instance: MintegralRewardedVideoAdapter
    }
}

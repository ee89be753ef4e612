package ir.tapsell.mediation.adapter.mintegral

import ir.tapsell.utils.common.di.Provider

/**
 * Holds a single shared rewarded video adapter in the companion, null until assigned.
 */
internal class MintegralRewardedVideoAdapterProvider : Provider<MintegralRewardedVideoAdapter> {
    companion object {
        internal var instance: MintegralRewardedVideoAdapter? = null
    }

    /**
     * Throws NullPointerException when called before instance is assigned.
     */
    override fun get() = instance!!
}

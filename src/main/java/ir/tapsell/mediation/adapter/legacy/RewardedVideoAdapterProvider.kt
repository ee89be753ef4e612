/*
 * Lazily creates one LegacyRewardedVideoAdapter from LegacyDependencies' core context. It is kept
 * privately, so callers cannot preset it.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.utils.common.di.Provider

object RewardedVideoAdapterProvider : Provider<LegacyRewardedVideoAdapter> {
    private var instance: LegacyRewardedVideoAdapter? = null

    override fun get(): LegacyRewardedVideoAdapter {
        if (instance == null) {
            instance = LegacyRewardedVideoAdapter(LegacyDependencies.coreComponent.context())
        }
        return instance!!
    }
}

/*
 * Lazily creates one LegacyInterstitialAdapter from LegacyDependencies' core context. It is kept
 * privately, so callers cannot preset it.
 */
package ir.tapsell.mediation.adapter.legacy

import ir.tapsell.utils.common.di.Provider

object InterstitialAdapterProvider : Provider<LegacyInterstitialAdapter> {
    private var instance: LegacyInterstitialAdapter? = null

    override fun get(): LegacyInterstitialAdapter {
        if (instance == null) {
            instance = LegacyInterstitialAdapter(LegacyDependencies.coreComponent.context())
        }
        return instance!!
    }
}

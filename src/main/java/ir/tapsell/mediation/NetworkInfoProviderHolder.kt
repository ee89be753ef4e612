package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Builds the one network info provider on first use.
 */
internal object NetworkInfoProviderHolder : Provider<NetworkInfoProvider> {
    /**
     * Public; built from the core context on first get(), so coreComponent must be set by then.
     */
    var instance: NetworkInfoProvider? = null

    override fun get(): NetworkInfoProvider {
        if (instance == null) {
            instance = NetworkInfoProvider(ComponentHolder.coreComponent.context())
        }
        return instance!!
    }
}

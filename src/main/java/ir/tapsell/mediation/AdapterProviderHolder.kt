/*
 * Lazily creates one AdapterProvider on the first get, using the lifecycle from LifecycleHolder,
 * and returns that cached instance on later calls.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Provider instance for [AdapterProvider].
 */
internal object AdapterProviderHolder : Provider<AdapterProvider> {
    var instance: AdapterProvider? = null

    override fun get(): AdapterProvider {
        if (instance == null) {
            instance = AdapterProvider(LifecycleHolder.get())
        }
        return instance!!
    }
}

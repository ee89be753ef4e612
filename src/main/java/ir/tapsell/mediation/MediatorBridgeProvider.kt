package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Provider instance for [AdapterRegistry2].
 */
internal object MediatorBridgeProvider : Provider<AdapterRegistry2> {
    var instance: AdapterRegistry2? = null

    /**
     * Lazily creates one shared instance; the check is not synchronized, so concurrent first calls
     * may each build one.
     */
    override fun get(): AdapterRegistry2 {
        if (instance == null) {
            instance = AdapterRegistry2(LifecycleHolder.get())
        }
        return instance!!
    }
}

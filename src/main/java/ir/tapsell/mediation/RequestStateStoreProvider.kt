package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Builds the one request store on first use.
 */
internal object RequestStateStoreProvider : Provider<AdRequestRegistry> {
    /**
     * RequestStateManagerProvider builds its manager on this same registry.
     */
    var instance: AdRequestRegistry? = null

    override fun get(): AdRequestRegistry {
        if (instance == null) {
            instance = AdRequestRegistry()
        }
        return instance!!
    }
}

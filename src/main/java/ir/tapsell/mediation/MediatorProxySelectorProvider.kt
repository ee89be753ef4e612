/*
 * Lazily builds one MediatorProxySelector from the core tapsellConfig and caches it in instance. A
 * value set there beforehand is returned unchanged.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Builds the one proxy selector on first use.
 */
internal object MediatorProxySelectorProvider : Provider<MediatorProxySelector> {
    var instance: MediatorProxySelector? = null

    override fun get(): MediatorProxySelector {
        if (instance == null) {
            instance = MediatorProxySelector(ComponentHolder.coreComponent.tapsellConfig())
        }
        return instance!!
    }
}

package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Builds the one proxy selector on first use.
 */
internal object StateProvider : Provider<MediatorProxySelector> {
    var state: MediatorProxySelector? = null

    override fun get(): MediatorProxySelector {
        if (state == null) {
            state = MediatorProxySelector(ComponentHolder.coreComponent.tapsellConfig())
        }
        return state!!
    }
}

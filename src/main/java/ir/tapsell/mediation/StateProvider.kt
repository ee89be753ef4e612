package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal class StateProvider : Provider<MediatorProxySelector> {
    /**
     * Shared across all instances and null until something assigns it.
     */
    companion object {
        var state: MediatorProxySelector? = null
    }
}

/*
 * Creates one RequestStateManager on the first get, backed by the store from
 * RequestStateStoreProvider, and returns that same instance afterwards.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Provider instance for [RequestStateManager].
 */
internal object RequestStateManagerProvider: Provider<RequestStateManager> {
    var instance: RequestStateManager? = null

    override fun get(): RequestStateManager {
        if (instance == null) {
            instance = RequestStateManager(RequestStateStoreProvider.get())
        }
        return instance!!
    }
}

package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object AdFillStoreProvider: Provider<AdFillStore> {

    private var _instance: AdFillStore? = null

    override fun get(): AdFillStore {
        if (_instance == null) {
            // The store is built with the RequestStateManagerProvider instance as its request state
            // holder.
            _instance = AdFillStore(RequestStateManagerProvider.get())
        }
        return _instance!!
    }
}

/*
 * Lazily builds one TapsellStorage from the shared Moshi and the context that ContextHolder holds
 * at the first call. That instance is reused afterwards.
 */
package ir.tapsell

import ir.tapsell.internal.TapsellStorage
import ir.tapsell.utils.common.di.Provider

internal object TapsellStorageProvider : Provider<TapsellStorage> {

    private var instance: TapsellStorage? = null

    override fun get(): TapsellStorage {
        if (instance == null) {
            instance = TapsellStorage(TapsellMoshiProvider.get(), ContextHolder.get())
        }
        return instance!!
    }

}

/*
 * Creates the shared TapsellConfig on the first call from the shared Moshi and storage instances.
 * Config values therefore live in the same storage other providers use. Later calls return that
 * same instance.
 */
package ir.tapsell

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.utils.common.di.Provider

internal object TapsellConfigProvider : Provider<TapsellConfig> {
    private var cachedConfig: TapsellConfig? = null

    override fun get(): TapsellConfig {
        if (cachedConfig == null) {
            cachedConfig = TapsellConfig(
                moshi = TapsellMoshiProvider.get(),
                storage = TapsellStorageProvider.get()
            )
        }
        return cachedConfig!!
    }
}

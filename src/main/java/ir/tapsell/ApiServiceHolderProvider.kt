package ir.tapsell

import ir.tapsell.utils.common.di.Provider

internal object ApiServiceHolderProvider : Provider<ApiServiceHolder> {
    /**
     * Built on first read, from the config's base URL at that time.
     */
    private val instance by lazy { ApiServiceHolder(TapsellConfigProvider.get(), TapsellMoshiProvider.get()) }

    override fun get(): ApiServiceHolder = instance
}

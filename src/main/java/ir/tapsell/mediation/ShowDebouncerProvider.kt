/*
 * Lazily builds one ShowDebouncer from AdShowManagerProvider's manager and the core tapsellConfig,
 * caching it in instance.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Builds the one show debouncer on first use.
 */
internal object ShowDebouncerProvider : Provider<ShowDebouncer> {
    var instance: ShowDebouncer? = null

    override fun get(): ShowDebouncer {
        if (instance == null) {
            instance = ShowDebouncer(AdShowManagerProvider.get(), ComponentHolder.coreComponent.tapsellConfig())
        }
        return instance!!
    }
}

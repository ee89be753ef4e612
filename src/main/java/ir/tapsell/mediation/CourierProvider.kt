package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Builds the one show debouncer on first use.
 */
internal object CourierProvider : Provider<ShowDebouncer> {
    var courier: ShowDebouncer? = null

    override fun get(): ShowDebouncer {
        if (courier == null) {
            courier = ShowDebouncer(MediatorProvider2.get(), ComponentHolder.coreComponent.tapsellConfig())
        }
        return courier!!
    }
}

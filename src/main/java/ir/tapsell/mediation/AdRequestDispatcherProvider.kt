package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object AdRequestDispatcherProvider : Provider<AdRequestDebouncer> {
    private var instance: AdRequestDebouncer? = null

    /**
     * The debouncer is created once and shares the request mediator from RequestHandlerProvider;
     * the check is not synchronized.
     */
    override fun get(): AdRequestDebouncer {
        if (instance == null) {
            instance = AdRequestDebouncer(
                RequestHandlerProvider.get(),
                ComponentHolder.coreComponent.tapsellConfig()
            )
        }
        return instance!!
    }
}

/*
 * Builds one MediatorAdNetworks the first time get is called and returns that cached instance on
 * every later call. The lifecycle, API client and adapter provider are taken from their holders,
 * or created and stored there first, so other code using those holders shares the same objects.
 * The other dependencies come from ComponentHolder.coreComponent, which must be set before the
 * first call, or the non-null assertions throw.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object MediatorAdNetworksProvider : Provider<MediatorAdNetworks> {
    private var mediatorInstance: MediatorAdNetworks? = null

    override fun get(): MediatorAdNetworks {
        var instance = mediatorInstance
        if (instance == null) {
            // The lifecycle is stored in LifecycleHolder before the adapter provider is built. An
            // AdapterProvider created here therefore wraps the same lifecycle that
            // MediatorAdNetworks receives, so readyState completed through
            // adapterProvider.mediatorLifecycle is the mediator's own.
            if (LifecycleHolder.instance == null) {
                LifecycleHolder.instance = MediatorLifecycle()
            }
            val lifecycle = LifecycleHolder.instance!!

            if (AdApiClientProvider.client == null) {
                AdApiClientProvider.client = AdApiClient(
                    ComponentHolder.coreComponent!!.tapsellConfig(),
                    ComponentHolder.coreComponent!!.tapsellMoshi()
                )
            }
            val apiClient = AdApiClientProvider.client!!

            val taskScheduler = ComponentHolder.coreComponent!!.taskScheduler()

            if (AdapterProviderHolder.instance == null) {
                if (LifecycleHolder.instance == null) {
                    LifecycleHolder.instance = MediatorLifecycle()
                }
                AdapterProviderHolder.instance = AdapterProvider(LifecycleHolder.instance!!)
            }
            val adapterProvider = AdapterProviderHolder.instance!!

            val userInfoHolder = ComponentHolder.coreComponent!!.userInfoHolder()

            val tapsellStorage = ComponentHolder.coreComponent!!.tapsellStorage()
            instance = MediatorAdNetworks(lifecycle, apiClient, taskScheduler, adapterProvider, userInfoHolder, tapsellStorage)
            // After the instance is cached, later calls skip every holder check and core component
            // lookup above.
            mediatorInstance = instance
        }
        return instance
    }
}

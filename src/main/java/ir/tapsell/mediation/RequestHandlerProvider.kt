/*
 * Lazily builds one AdRequestMediator from the shared dependencies, request state manager, adapter
 * provider, network info provider and core config, and returns that instance on later calls.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ComponentHolder.coreComponent
import ir.tapsell.utils.common.di.Provider

/**
 * Provider instance for request handler.
 */
internal object RequestHandlerProvider : Provider<AdRequestMediator> {

    var instance: AdRequestMediator? = null

    override fun get(): AdRequestMediator {
        // Assigning null to instance makes the next get build a new mediator.
        if (instance == null) {
            val dependencies = MediatorDependenciesProvider.get()
            val requestStateManager = RequestStateManagerProvider.get()
            val adapterProvider = AdapterProviderHolder.get()
            val infoHelper = NetworkInfoProviderHolder.get()
            val config = coreComponent.tapsellConfig()
            instance = AdRequestMediator(dependencies, requestStateManager, adapterProvider, infoHelper, config)
        }
        return instance!!
    }
}

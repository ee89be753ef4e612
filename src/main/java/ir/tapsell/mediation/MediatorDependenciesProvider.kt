/*
 * Builds one MediatorDependencies on the first get from the other holders and the core component,
 * then returns that cached instance.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ComponentHolder.coreComponent
import ir.tapsell.utils.common.di.Provider

internal object MediatorDependenciesProvider : Provider<MediatorDependencies> {

    override fun get(): MediatorDependencies {

        // All seven dependencies are fetched only on this first call, and assigning null to
        // instance makes the next get build them again.
        if (instance == null) {
            val networkInfoHelper = NetworkInfoProviderHolder.get()
            val simInfoHelper = SimInfoHelperHolder.get()
            val apiClient = AdApiClientProvider.get()
            val userInfoHolder = coreComponent.userInfoHolder()
            val taskScheduler = coreComponent.taskScheduler()
            val mediatorLifecycle = LifecycleHolder.get()
            val storage = coreComponent.tapsellStorage()
            instance = MediatorDependencies(networkInfoHelper, simInfoHelper, apiClient, userInfoHolder, taskScheduler, mediatorLifecycle, storage)
        }
        return instance!!
    }

    var instance: MediatorDependencies? = null
}

/*
 * Supplies one shared ReportManager, building it on the first get from the core component, the API
 * client provider and the request state provider. ComponentHolder.coreComponent must be set before
 * that first call, or its lateinit access throws.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

internal object ReportManagerProvider : Provider<ReportManager> {
    lateinit var instance: ReportManager

    override fun get(): ReportManager {
        // Later calls return the same instance without rebuilding it. Assigning instance directly
        // before the first get also skips construction.
        if (!::instance.isInitialized) {
            val taskScheduler = ComponentHolder.coreComponent.taskScheduler()
            val apiClient = AdApiClientProvider.get()
            val userInfoHolder = ComponentHolder.coreComponent.userInfoHolder()
            val tapsellConfig = ComponentHolder.coreComponent.tapsellConfig()
            val requestStateHolder = RequestStateManagerProvider.get()
            val tapsellMoshi = ComponentHolder.coreComponent.tapsellMoshi()
            val tapsellStorage = ComponentHolder.coreComponent.tapsellStorage()
            instance = ReportManager(
                taskScheduler = taskScheduler,
                apiClient = apiClient,
                userInfoHolder = userInfoHolder,
                tapsellConfig = tapsellConfig,
                requestStateHolder = requestStateHolder,
                moshi = tapsellMoshi,
                storage = tapsellStorage
            )
        }
        return instance
    }
}

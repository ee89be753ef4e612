/*
 * Builds one ConfigFetchScheduler on the first get(), using the instances from the task scheduler,
 * API holder, config and user-info providers. Every later call returns that cached object.
 */
package ir.tapsell

import ir.tapsell.utils.common.di.Provider

internal object ConfigFetchSchedulerProvider : Provider<ConfigFetchScheduler> {
    private var cachedScheduler: ConfigFetchScheduler? = null

    override fun get(): ConfigFetchScheduler {
        if (cachedScheduler == null) {
            cachedScheduler = ConfigFetchScheduler(
                taskScheduler = TaskSchedulerProvider.get(),
                apiServiceHolder = ApiServiceHolderProvider.get(),
                tapsellConfig = TapsellConfigProvider.get(),
                userInfoHolder = UserInfoHolderProvider.get()
            )
        }
        return cachedScheduler!!
    }
}

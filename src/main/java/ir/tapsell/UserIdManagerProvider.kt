/*
 * Lazily builds one UserIdManager from the other providers on the first get() and returns that
 * cached instance on every later call.
 */
package ir.tapsell

import ir.tapsell.utils.common.di.Provider

internal object UserIdManagerProvider : Provider<UserIdManager> {

    private var cachedUserIdManager: UserIdManager? = null

    override fun get(): UserIdManager {
        if (cachedUserIdManager == null) {
            cachedUserIdManager = UserIdManager(
                CoreLifecycleProvider.get(),
                apiServiceHolder = ApiServiceHolderProvider.get(),
                userInfoHolder = UserInfoHolderProvider.get(),
                deviceInfoHelper = DeviceInfoHelperProvider.get(),
                deviceIdHelper = DeviceIdHelperProvider.get(),
                applicationInfoHelper = ApplicationInfoHelperProvider.get(),
                taskScheduler = TaskSchedulerProvider.get(),
                tapsellConfig = TapsellConfigProvider.get(),
                context = ContextHolder.get()
            )
        }
        // The cast cannot fail, because the field was assigned just above whenever it was null.
        return cachedUserIdManager as UserIdManager
    }
}

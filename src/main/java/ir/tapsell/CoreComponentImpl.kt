/*
 * Implements the core dependency component by answering each accessor with the result of the
 * matching provider object's get(), and it holds no state of its own. Callers reach storage,
 * configuration, scheduling, lifecycle and device helpers through this component instead of
 * building them. Any caching or construction order therefore lives in the providers.
 * UserIdManagerProvider and UserInfoHolderProvider build their instance on the first call and
 * return that same instance on later calls.
 */
package ir.tapsell

import android.content.Context
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.user.UserInfoHolder
import ir.tapsell.utils.ApplicationInfoHelper
import ir.tapsell.utils.DeviceIdHelper
import ir.tapsell.utils.DeviceInfoHelper

internal class CoreComponentImpl : CoreComponent {

    override fun advertisingInfoProvider(): AdvertisingIdFetcher {
        return AdvertisingIdProvider.get()
    }

    override fun applicationInfoHelper(): ApplicationInfoHelper {
        return ApplicationInfoHelperProvider.get()
    }

    override fun context(): Context {
        return ContextHolder.get()
    }

    override fun coreLifecycle(): CoreLifecycle {
        return CoreLifecycleProvider.get()
    }

    override fun deviceIdHelper(): DeviceIdHelper {
        return DeviceIdHelperProvider.get()
    }

    override fun deviceInfoHelper(): DeviceInfoHelper {
        return DeviceInfoHelperProvider.get()
    }

    override fun tapsellConfig(): TapsellConfig {
        return TapsellConfigProvider.get()
    }

    override fun configFetchScheduler(): ConfigFetchScheduler {
        return ConfigFetchSchedulerProvider.get()
    }

    override fun tapsellMoshi(): TapsellMoshi {
        return TapsellMoshiProvider.get()
    }

    override fun logcatLogHandler(): LogcatLogHandler {
        return LogcatHandlerProvider.get()
    }

    override fun tapsellStorage(): TapsellStorage {
        return TapsellStorageProvider.get()
    }

    override fun taskScheduler(): TaskScheduler {
        return TaskSchedulerProvider.get()
    }

    override fun userIdManager(): UserIdManager {
        // Building the manager on the first call also pulls in the lifecycle, API service holder,
        // config, scheduler, helper and context providers.
        return UserIdManagerProvider.get()
    }

    override fun userInfoHolder(): UserInfoHolder {
        // Returns the same holder that UserIdManager receives, because both obtain it through
        // UserInfoHolderProvider.
        return UserInfoHolderProvider.get()
    }

    override fun workManagerInitChecker(): WorkManagerInitChecker {
        return WorkManagerInitCheckerProvider.get()
    }
}

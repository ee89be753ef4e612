/*
 * Sets up the core SDK component in two phases. preInitialize stores the application context and
 * registers a new CoreComponentImpl under the CORE key. postInitialize relies on that component
 * existing. It then adds logcat logging, runs the WorkManager check, fetches the advertising id,
 * starts user-id handling and schedules config fetching.
 */
package ir.tapsell

import android.content.Context
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.init.TapsellComponentInitializer
import ir.tapsell.internal.log.Tlog
import ir.tapsell.tasks.ConfigFetchTask
import ir.tapsell.tasks.UserIdRequestTask

internal class CoreInitializer : TapsellComponentInitializer() {

    lateinit var coreComponent: CoreComponentImpl

    override fun preInitialize(context: Context) {
        // This must come first, because providers such as AdvertisingIdProvider build their
        // objects from ContextHolder.get().
        ContextHolder.setup(AppContextSource(context))
        coreComponent = CoreComponentImpl()
        TapsellInternals.registerComponent(
            TapsellInternals.CORE,
            CoreComponent::class.java,
            coreComponent
        )
    }

    override fun postInitialize(context: Context) {
        with(coreComponent) {
            Tlog.addHandler(logcatLogHandler())
            WorkManagerInitAction(workManagerInitChecker())()
            advertisingInfoProvider().fetchAdvertisingId()

            val userIdManager = userIdManager()
            // Use the stored user id if there is one, otherwise request it
            if (userIdManager.userInfoHolder.userId != null) {
                userIdManager.coreLifecycle.userIdAvailable()
            } else {
                userIdManager.taskScheduler.scheduleTask(UserIdRequestTask.UserIdRequestOneTimeOptions)
            }
            // Also runs again on every config update, through the callback registered on the next
            // line.
            userIdManager.scheduleUserIdUpdate()
            userIdManager.tapsellConfig.onConfigUpdate { userIdManager.scheduleUserIdUpdate() }

            val configFetchScheduler = configFetchScheduler()
            configFetchScheduler.scheduleConfigFetch()
            // Re-evaluated on every config change, so switching updates on or off, or changing the
            // interval, takes effect without a restart.
            configFetchScheduler.tapsellConfig.onConfigUpdate(ConfigUpdateAction(configFetchScheduler))
            // Alongside the periodic task, a one-time fetch is queued on every start.
            configFetchScheduler.taskScheduler.scheduleTask(ConfigFetchTask.ConfigFetchOneTimeOptions)
        }
    }

}

/*
 * Runs a background job that requests the SDK config from the remote API, using the user id held
 * by the core config fetch scheduler, and hands the call's outcome to a success handler and a
 * failure handler that share the job's TaskResult. The two nested option types describe how that
 * job is scheduled. One is a one-time run that replaces pending work with the same id. The other
 * is a periodic run with a caller-given interval that keeps existing work. Both require a
 * connected network and back off exponentially from 30 seconds.
 */
package ir.tapsell.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.ConfigFailureHandler
import ir.tapsell.ConfigSuccessHandler
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.task.OneTimeTaskOptions
import ir.tapsell.internal.task.PeriodicTaskOptions
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.callBy
import ir.tapsell.utils.common.hours
import ir.tapsell.utils.common.seconds
import kotlin.reflect.KClass

/**
 * A task responsible to fetch configs remotely and handle results.
 */
class ConfigFetchTask(context: Context, workerParameters: WorkerParameters) :
    TapsellTask("ConfigFetch", context, workerParameters) {

    override fun perform(result: TaskResult) {
        // When no core component is registered, perform throws before any request is sent, so
        // neither handler is created and none of them touches result.
        val coreComponent: CoreComponent = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Core instance in config fetch task")
        val configFetchScheduler = coreComponent.configFetchScheduler()
        val serviceHolder = configFetchScheduler.apiServiceHolder
        val userId = configFetchScheduler.userInfoHolder.userId
        // The success handler gets the scheduler and the task result, the failure handler only the
        // result, so both paths must finish the same TaskResult.
        serviceHolder.apiService.fetchSdkConfig(userId, "1.0.0-beta05",
                "100000055", TapsellInternals.mediationApplicationId)
            .callBy(ConfigSuccessHandler(configFetchScheduler, result),
                ConfigFailureHandler(result))
    }

    internal object ConfigFetchOneTimeOptions : OneTimeTaskOptions() {
        override fun task(): KClass<ConfigFetchTask> {
            return ConfigFetchTask::class
        }

        override fun taskId(): String {
            return "tapsell_one_time_config_fetch_task"
        }

        override fun networkType(): NetworkType {
            return NetworkType.CONNECTED
        }

        override fun backoffPolicy(): BackoffPolicy {
            return BackoffPolicy.EXPONENTIAL
        }

        /**
         * Under WorkManager's exponential policy a 30 s base delay doubles on each retry: 30 s,
         * then 60 s, then 120 s.
         */
        override fun backoffDelay(): Time {
            return 30L.seconds()
        }

        /**
         * REPLACE cancels a still-pending one-time fetch with the same id, so only the newest
         * request runs.
         */
        override fun existingWorkPolicy(): ExistingWorkPolicy {
            return ExistingWorkPolicy.REPLACE
        }

        override fun maxAttemptsCount(): Int {
            return 2
        }

    }

    internal class ConfigFetchPeriodicOptions internal constructor(private val interval: Time) :
        PeriodicTaskOptions() {

        override fun task(): KClass<ConfigFetchTask> {
            return ConfigFetchTask::class
        }

        override fun taskId(): String {
            return "tapsell_config_fetch_task"
        }

        override fun networkType(): NetworkType {
            return NetworkType.CONNECTED
        }

        override fun backoffPolicy(): BackoffPolicy {
            return BackoffPolicy.EXPONENTIAL
        }

        override fun backoffDelay(): Time {
            return 30L.seconds()
        }

        override fun existingWorkPolicy(): ExistingPeriodicWorkPolicy {
            // KEEP leaves already enqueued periodic work untouched, so a new interval passed to
            // this class has no effect while that work exists.
            return ExistingPeriodicWorkPolicy.KEEP
        }

        override fun repeatInterval(): Time {
            return interval
        }

        override fun flexibilityTime(): Time {
            // Read as WorkManager's flex window, a 24 h interval lets each run fall in the last 5
            // hours of its period, that is, from hour 19 to hour 24.
            return 5L.hours()
        }

        override fun maxAttemptsCount(): Int {
            return 5
        }

    }

}

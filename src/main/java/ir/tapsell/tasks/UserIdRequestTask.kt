/*
 * Runs a background job that posts the device info model to the remote API under the current user
 * id and the platform name. It then routes the call's outcome to a response handler, which gets
 * the user id manager, and to a retry action. Both of them hold the same TaskResult. The nested
 * option types schedule that job either once, replacing pending work, or periodically at a
 * caller-given interval while keeping existing work. Both need a connected network and back off
 * exponentially from 30 seconds.
 */
package ir.tapsell.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.RetryOnErrorAction
import ir.tapsell.UserIdResponseHandler
import ir.tapsell.di.CoreComponent
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.platform
import ir.tapsell.internal.task.OneTimeTaskOptions
import ir.tapsell.internal.task.PeriodicTaskOptions
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.network.model.UserIdRequest
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.callBy
import ir.tapsell.utils.common.hours
import ir.tapsell.utils.common.seconds
import kotlin.reflect.KClass

/**
 * A task responsible to fetch userId and handle results.
 */
class UserIdRequestTask(context: Context, workerParameters: WorkerParameters) :
    TapsellTask("UserIdRequest", context, workerParameters) {

    override fun perform(result: TaskResult) {
        // With no core component registered, perform throws before the request is built, so
        // neither the response handler nor the retry action is created.
        val coreComponent: CoreComponent = TapsellInternals.getComponent(CoreComponent::class.java)
            ?: throw TapsellException("Error trying to retrieve Core instance in user id request task")
        val userIdManager = coreComponent.userIdManager()
        val serviceHolder = userIdManager.apiServiceHolder
        val userId = userIdManager.userInfoHolder.userId
        // deviceInfoModel.value is read on every run rather than stored in the task, so each
        // attempt builds a fresh request.
        val request = UserIdRequest(userIdManager.deviceInfoModel.value)
        serviceHolder.apiService.postUserInfo(userId, platform().name, "1.0.0-beta05",
                "100000055", request)
            .callBy(UserIdResponseHandler(userIdManager, result),
                RetryOnErrorAction(result))
    }

    internal object UserIdRequestOneTimeOptions : OneTimeTaskOptions() {
        override fun task(): KClass<UserIdRequestTask> {
            return UserIdRequestTask::class
        }

        /**
         * This id differs from the periodic id, so one-time and periodic user id work are enqueued
         * under separate names.
         */
        override fun taskId(): String {
            return "tapsell_user_id_fetch_one_time_task"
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

        override fun existingWorkPolicy(): ExistingWorkPolicy {
            return ExistingWorkPolicy.REPLACE
        }

        override fun maxAttemptsCount(): Int {
            // Six attempts here, against two for the one-time config fetch and five for both
            // periodic options.
            return 6
        }

    }

    internal class UserIdRequestPeriodicOptions internal constructor(private val interval: Time) :
        PeriodicTaskOptions() {

        override fun task(): KClass<UserIdRequestTask> {
            return UserIdRequestTask::class
        }

        override fun taskId(): String {
            return "tapsell_user_id_fetch_task"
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
            // KEEP leaves enqueued periodic work in place, so a changed interval only applies once
            // that work is gone.
            return ExistingPeriodicWorkPolicy.KEEP
        }

        override fun repeatInterval(): Time {
            return interval
        }

        override fun flexibilityTime(): Time {
            return 5L.hours()
        }

        override fun maxAttemptsCount(): Int {
            return 5
        }

    }

}

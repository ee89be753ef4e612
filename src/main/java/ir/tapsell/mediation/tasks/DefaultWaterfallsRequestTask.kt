/*
 * Runs as WorkManager work to fetch the default waterfalls. perform takes the mediator
 * dependencies from the component and throws TapsellException if they are absent. It sends
 * requestDefaultWaterfall with the user id, the platform name, fixed literals, the application id
 * and a body describing the device's current network. The TaskResult is handed to
 * DefaultWaterfallsSuccessHandler or WaterfallFetchErrorHandler through callBy, and whichever
 * handler runs completes the task.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.platform
import ir.tapsell.internal.task.OneTimeTaskOptions
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.mediation.WaterfallFetchErrorHandler
import ir.tapsell.mediation.DefaultWaterfallsSuccessHandler
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.network.model.WaterfallRequest
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.callBy
import ir.tapsell.utils.common.seconds
import kotlin.reflect.KClass

class DefaultWaterfallsRequestTask(context: Context, workerParameters: WorkerParameters) :
    TapsellTask("DefaultWaterfallsRequest", context, workerParameters) {

    override fun perform(result: TaskResult) {
        val mediatorDependencies = TapsellInternals.getComponent(MediatorComponent::class.java)?.mediatorDependencies() ?: throw TapsellException("Error trying to retrieve Mediator instance in default waterfalls request task")
        Tlog.trace("Mediator", "Waterfall", "Requesting for default waterfall")
        with(mediatorDependencies) {
            apiClient.api
                .requestDefaultWaterfall(
                    userInfoHolder.userId,
                    platform().name,
                    "1.0.0-beta05",
                    "100000055",
                    TapsellInternals.mediationApplicationId,
                    (WaterfallRequest(networkInfoHelper.getNetworkType().name, simInfoHelper.getOperatorName()))
                )
                .callBy(DefaultWaterfallsSuccessHandler(mediatorDependencies, result), WaterfallFetchErrorHandler(result))
        }
    }

    /**
     * Unlike the config task, this uses KEEP: while a task with this id is pending or running, a
     * new enqueue is dropped, so at most one such request is queued at a time. It needs a
     * connected network and is capped at five attempts, with exponential backoff starting at 30
     * seconds.
     */
    object DefaultWaterfallsRequestTaskOptions : OneTimeTaskOptions() {
        override fun task(): KClass<DefaultWaterfallsRequestTask> = DefaultWaterfallsRequestTask::class
        override fun taskId(): String = "tapsell_default_waterfall_request_task"
        override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.KEEP
        override fun networkType(): NetworkType = NetworkType.CONNECTED
        override fun maxAttemptsCount(): Int = 5
        override fun backoffDelay(): Time = seconds(30)
        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
    }
}

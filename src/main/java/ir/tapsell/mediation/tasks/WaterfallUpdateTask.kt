/*
 * Runs as a background job that fetches the ad waterfall for one zone from the mediation server.
 * perform takes the shared mediator dependencies from TapsellInternals, reads the zone id from the
 * job's input data, and sends the user id, platform, carrier and connection type in a waterfall
 * request. The response goes to a success handler or an error handler, each given the TaskResult.
 * WaterfallTaskOptions sets how the job is scheduled and retried.
 */
package ir.tapsell.mediation.tasks

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.WorkerParameters
import ir.tapsell.internal.TapsellException
import ir.tapsell.internal.TapsellInternals
import ir.tapsell.internal.platform
import ir.tapsell.internal.task.OneTimeTaskOptions
import ir.tapsell.internal.task.TapsellTask
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.mediation.WaterfallFetchSuccessHandler
import ir.tapsell.mediation.ZoneWaterfallErrorHandler
import ir.tapsell.mediation.di.CommonMediatorComponent
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.mediation.network.model.WaterfallRequest
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.callBy
import ir.tapsell.utils.common.seconds
import kotlin.reflect.KClass

class WaterfallUpdateTask(context: Context, workerParameters: WorkerParameters) :
    TapsellTask("WaterfallUpdate", context, workerParameters) {

    /**
     * perform throws TapsellException before any network call if the mediator component is missing
     * or the input data has no zone_id. It never sets the result itself.
     */
    override fun perform(result: TaskResult) {
        val mediatorComponent: CommonMediatorComponent =
            TapsellInternals.getComponent(MediatorComponent::class.java) ?: throw TapsellException("Error trying to retrieve Mediator instance in waterfall update task")
        val zoneId = inputData.getString("zone_id") ?: throw TapsellException("No zoneId was provided for waterfall update task")
        val mediatorDependencies = mediatorComponent.mediatorDependencies()
        val apiClient = mediatorDependencies.apiClient
        val userId = mediatorDependencies.userInfoHolder.userId
        val carrier = mediatorDependencies.simInfoHelper.getOperatorName()
        val connectionType = mediatorDependencies.networkInfoHelper.getNetworkType().name
        // The outcome of this run is decided inside the handlers, since each one receives the
        // zoneId and the result.
        apiClient.api.requestWaterfall(userId, platform().name, "1.0.0-beta05", "100000055", zoneId, WaterfallRequest(connectionType, carrier))
            .callBy(
                WaterfallFetchSuccessHandler(zoneId, mediatorDependencies, result),
                ZoneWaterfallErrorHandler(zoneId, result)
            )
    }

    object WaterfallTaskOptions : OneTimeTaskOptions() {
        /**
         * This 30-second base works with the EXPONENTIAL policy below, so each retry waits twice
         * as long as the one before: 30 s, then 60 s, then 120 s.
         */
        override fun backoffDelay(): Time = seconds(30)

        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL

        override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE

        override fun networkType(): NetworkType = NetworkType.CONNECTED

        override fun maxAttemptsCount(): Int = 3

        override fun task(): KClass<out TapsellTask> = WaterfallUpdateTask::class

        override fun taskId(): String = "tapsell_waterfall_update_task"

    }
}

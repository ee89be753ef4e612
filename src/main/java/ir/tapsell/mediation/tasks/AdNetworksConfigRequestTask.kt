/*
 * Runs as WorkManager work to fetch the ad network configuration. perform looks up
 * MediatorAdNetworks from the mediator component and throws TapsellException if the component is
 * not available. It then sends getAdNetworksConfig with the user id, the platform name, two fixed
 * literals and the mediation application id. perform never finishes the TaskResult itself; the
 * success and error handlers passed to callBy receive it and complete it.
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
import ir.tapsell.mediation.AdNetworksConfigErrorHandler
import ir.tapsell.mediation.AdNetworksConfigHandler
import ir.tapsell.mediation.MediatorAdNetworks
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.callBy
import ir.tapsell.utils.common.seconds
import kotlin.reflect.KClass

class AdNetworksConfigRequestTask(context: Context, workerParameters: WorkerParameters) :
    TapsellTask("AdNetworksConfigRequest", context, workerParameters) {

    override fun perform(result: TaskResult) {
        val mediatorAdNetworks: MediatorAdNetworks = TapsellInternals.getComponent(MediatorComponent::class.java)?.adNetworkConfigProvider() ?: throw TapsellException("Error trying to retrieve Mediator instance in adNetworks config request task")
        with(mediatorAdNetworks) {
            apiClient.api
                .getAdNetworksConfig(
                    userInfoHolder.userId,
                    platform().name,
                    "1.0.0-beta05",
                    "100000055",
                    TapsellInternals.mediationApplicationId
                )
                .callBy(AdNetworksConfigHandler(this, result), AdNetworksConfigErrorHandler(this, result))
        }
    }

    /**
     * REPLACE means that enqueueing while a task with this id is pending or running cancels that
     * task and starts this one. The task runs only with a connected network and is capped at five
     * attempts. Retries back off exponentially from 30 seconds, so each wait doubles the previous
     * one.
     */
    object AdNetworksConfigRequestTaskOptions : OneTimeTaskOptions() {
        override fun task(): KClass<AdNetworksConfigRequestTask> = AdNetworksConfigRequestTask::class
        override fun taskId(): String = "tapsell_ad_networks_config_request_task"
        override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.REPLACE
        override fun networkType(): NetworkType = NetworkType.CONNECTED
        override fun maxAttemptsCount(): Int = 5
        override fun backoffDelay(): Time = seconds(30)
        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
    }
}

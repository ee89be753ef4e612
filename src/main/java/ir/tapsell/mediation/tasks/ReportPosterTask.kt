/*
 * Runs as WorkManager work to upload queued reports. perform gets the ReportManager from the
 * component and throws TapsellException if it is missing. It then copies the current reports into
 * a list. An empty copy completes the task at once. Otherwise it logs counts per report type and
 * posts the list with the user, platform, literal and application identifiers.
 * ReportSendSuccessHandler or ReportFailureHandler then completes the TaskResult.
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
import ir.tapsell.mediation.ReportFailureHandler
import ir.tapsell.mediation.ReportManager
import ir.tapsell.mediation.ReportSendSuccessHandler
import ir.tapsell.mediation.di.MediatorComponent
import ir.tapsell.utils.common.Time
import ir.tapsell.utils.common.callBy
import ir.tapsell.utils.common.seconds
import kotlin.reflect.KClass

internal class ReportPosterTask(context: Context, workerParameters: WorkerParameters) :
    TapsellTask("Report", context, workerParameters) {

    override fun perform(result: TaskResult) {
        val reportManager: ReportManager = TapsellInternals.getComponent(MediatorComponent::class.java)?.reportManager() ?: throw TapsellException("Error trying to retrieve Mediator instance in report task")
        with(reportManager) {
            // toList makes a separate list, so the reports logged, sent and handed to the success
            // handler are the same fixed set even if the manager's collection changes during the
            // call.
            val reports = reports.toList()

            if (reports.isNotEmpty()) {

                Tlog.debug("Mediator",
                    "Report",
                    "Sending reports",
                    "Count" to reports.groupBy { it.reportType }.mapValues { it.value.size },
                    "reports" to reports)

                apiClient.api.sendReport(
                    userInfoHolder.userId,
                    platform().name,
                    "1.0.0-beta05",
                    "100000055",
                    TapsellInternals.mediationApplicationId,
                    reports)
                    .callBy(ReportSendSuccessHandler(this, result, reports), ReportFailureHandler(result))
            } else {
                // With nothing queued, no request is made and the work ends as a success, so an
                // empty run does not trigger a retry.
                result.success()
            }
        }
    }

    /**
     * KEEP ignores a new enqueue while a poster task is pending or running, so posting again does
     * not start a parallel upload. The task needs a network, is capped at five attempts, and backs
     * off exponentially from 30 seconds.
     */
    object ReportPosterTaskOptions : OneTimeTaskOptions() {
        override fun task(): KClass<ReportPosterTask> = ReportPosterTask::class
        override fun taskId(): String = "tapsell_report_poster_task"
        override fun existingWorkPolicy(): ExistingWorkPolicy = ExistingWorkPolicy.KEEP
        override fun networkType(): NetworkType = NetworkType.CONNECTED
        override fun maxAttemptsCount(): Int = 5
        override fun backoffDelay(): Time = seconds(30)
        override fun backoffPolicy(): BackoffPolicy = BackoffPolicy.EXPONENTIAL
    }
}

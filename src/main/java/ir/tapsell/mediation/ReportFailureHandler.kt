/*
 * Handles a failed report send by logging the error and asking the task result to retry.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult

class ReportFailureHandler(val taskResult: TaskResult) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Tlog.error("Mediator", "Report", "Failure trying to send ad reports. Scheduling a retry.", error)
        taskResult.retry()
    }

}

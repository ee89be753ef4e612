/*
 * Logs a failed default-waterfall fetch and asks the task result to retry the task.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult

class WaterfallFetchErrorHandler(private val taskResult: TaskResult) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Tlog.error("Mediator", "Waterfall", "Error trying to fetch default waterfalls", error)
        taskResult.retry()
    }
}

/*
 * Acts as the failure callback for fetching the SDK config: it logs the error with its throwable
 * and asks the task result to retry.
 */
package ir.tapsell

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult

internal class ConfigFailureHandler(private val taskResult: TaskResult) :
        (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Tlog.error("Config",
                "Failure trying to get SDK config. Scheduling a retry.",
                throwable)
        taskResult.retry()
    }
}

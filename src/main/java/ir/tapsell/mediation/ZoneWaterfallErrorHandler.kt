/*
 * Logs a failed waterfall fetch for one zone, with the zone id attached, and asks the task result
 * to retry.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult

internal class ZoneWaterfallErrorHandler(
    private val zoneId: String,
    private val taskResult: TaskResult
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Tlog.error("Mediator", "Waterfall", "Error trying to fetch zoneId waterfall", error, "zoneId" to zoneId)
        taskResult.retry()
    }
}

/*
 * Handles a failed ad network config fetch by logging the error. It asks the task to retry only
 * while no network is enabled; otherwise the task ends as a success.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult

internal class AdNetworksConfigErrorHandler(
        private val mediatorAdNetworks: MediatorAdNetworks,
        private val result: TaskResult
): (Throwable) -> Unit {
    override fun invoke(exception: Throwable) {
        Tlog.error(
                tag = "Mediator",
                message = "Error trying to fetch adNetworks config",
                exception = exception
        )

        // With enabled networks already present, the task can finish even though the fetch failed.
        if (mediatorAdNetworks.enabledNetworks.isEmpty())
            result.retry()
        else
            result.success()
    }
}

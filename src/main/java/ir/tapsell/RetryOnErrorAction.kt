/*
 * Error callback that ignores the throwable and marks the task result for retry.
 */
package ir.tapsell

import ir.tapsell.internal.task.TaskResult

internal class RetryOnErrorAction(
    val result: TaskResult
) : Function1<Throwable, Unit> {

    override fun invoke(error: Throwable) {
        result.retry()
    }
}

package ir.tapsell.internal.task

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import ir.tapsell.internal.log.Tlog

/**
 * A worker that runs perform and waits for the result it reports. A retry past the task's attempt limit,
 * which TaskScheduler puts into the input data, ends the work as failed.
 */
abstract class TapsellTask(
    private val taskName: String,
    context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    abstract fun perform(result: TaskResult)

    override fun doWork(): Result {
        val result = TaskResult()
        try {
            // perform may report its result from another thread; doWork blocks until it does.
            perform(result)
        } catch (e: Exception) {
            Tlog.error("Task", "Task $taskName failed", e)
            // An exception fails the work at once, with no retry.
            return Result.failure()
        }
        return when {
            result.await() == TaskResult.Outcome.SUCCESS -> Result.success()
            // runAttemptCount starts at 0, so with a limit of 3, runs 0 and 1 retry and run 2
            // fails. Without the key, the first run that does not succeed fails.
            runAttemptCount + 1 >= inputData.getInt(MAX_ATTEMPTS_KEY, 1) -> Result.failure()
            else -> Result.retry()
        }
    }

    internal companion object {
        const val MAX_ATTEMPTS_KEY = "tapsell_max_attempts"
    }
}

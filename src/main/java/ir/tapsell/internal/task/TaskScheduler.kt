/*
 * Turns option objects into WorkManager requests and enqueues or cancels them as unique work,
 * always inside the core lifecycle's waitForWorkManagerInit callback. Every request carries the
 * options' network constraint and backoff. Its input data also carries the attempt limit that
 * TapsellTask reads to stop retrying.
 */
package ir.tapsell.internal.task

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.internal.TapsellStorage
import java.util.concurrent.TimeUnit.MILLISECONDS

/**
 * Enqueues tasks as unique WorkManager work once WorkManager is known to be ready.
 */
class TaskScheduler(
    private val context: Context,
    private val lifecycle: CoreLifecycle,
    storage: TapsellStorage
) {

    /**
     * The work is unique under the task id, plus the tag when one is given, so tagged runs of one task
     * don't replace each other.
     */
    fun scheduleTask(options: OneTimeTaskOptions, tag: String? = null, inputData: Data? = null) {
        lifecycle.waitForWorkManagerInit {
            val request = OneTimeWorkRequest.Builder(options.task().java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(options.networkType()).build())
                .setBackoffCriteria(options.backoffPolicy(), options.backoffDelay().toMillis(), MILLISECONDS)
                .setInputData(withMaxAttempts(inputData, options.maxAttemptsCount()))
            tag?.let { request.addTag(it) }
            // With taskId "sync" and tag "a" the unique name is "sync_a"; without a tag it is the
            // task id alone.
            val name = if (tag == null) options.taskId() else options.taskId() + "_" + tag
            WorkManager.getInstance(context).enqueueUniqueWork(name, options.existingWorkPolicy(), request.build())
        }
    }

    fun schedulePeriodicTask(options: PeriodicTaskOptions) {
        lifecycle.waitForWorkManagerInit {
            // Interval and flex time are passed in milliseconds; WorkManager raises values below
            // its own minimums.
            val request = PeriodicWorkRequest.Builder(
                options.task().java,
                options.repeatInterval().toMillis(), MILLISECONDS,
                options.flexibilityTime().toMillis(), MILLISECONDS
            )
                .setConstraints(Constraints.Builder().setRequiredNetworkType(options.networkType()).build())
                .setBackoffCriteria(options.backoffPolicy(), options.backoffDelay().toMillis(), MILLISECONDS)
                .setInputData(withMaxAttempts(null, options.maxAttemptsCount()))
                .build()
            // Periodic work is unique under the task id alone, with no tagged form.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(options.taskId(), options.existingWorkPolicy(), request)
        }
    }

    fun cancelTask(taskId: String) {
        lifecycle.waitForWorkManagerInit {
            // Cancels by unique name, so tagged one-time work is reached only by its full id_tag
            // name.
            WorkManager.getInstance(context).cancelUniqueWork(taskId)
        }
    }

    /**
     * Copies the caller's data first, so a caller's value under the attempt-limit key is replaced.
     */
    private fun withMaxAttempts(inputData: Data?, maxAttempts: Int): Data =
        Data.Builder().apply { inputData?.let { putAll(it) } }
            .put(TapsellTask.MAX_ATTEMPTS_KEY, maxAttempts)
            .build()
}

/*
 * Describes one kind of repeating work for TaskScheduler, which builds a WorkManager periodic
 * request from these values and enqueues it as unique periodic work under the task id.
 */
package ir.tapsell.internal.task

import androidx.work.BackoffPolicy
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import ir.tapsell.utils.common.Time
import kotlin.reflect.KClass

abstract class PeriodicTaskOptions {
    abstract fun task(): KClass<out TapsellTask>
    abstract fun taskId(): String
    abstract fun networkType(): NetworkType
    abstract fun backoffPolicy(): BackoffPolicy
    abstract fun backoffDelay(): Time
    abstract fun existingWorkPolicy(): ExistingPeriodicWorkPolicy
    abstract fun repeatInterval(): Time
    abstract fun flexibilityTime(): Time
    /**
     * Placed in the input data, where TapsellTask stops retrying at it.
     */
    abstract fun maxAttemptsCount(): Int
}

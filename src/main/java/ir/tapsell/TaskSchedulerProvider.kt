/*
 * Creates the single TaskScheduler on the first request from the held context, the core lifecycle
 * and the shared storage, then returns that same instance. It uses the storage object the config
 * provider also uses.
 */
package ir.tapsell

import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.utils.common.di.Provider

internal object TaskSchedulerProvider : Provider<TaskScheduler> {
    private var cachedScheduler: TaskScheduler? = null

    override fun get(): TaskScheduler {
        if (cachedScheduler == null) {
            cachedScheduler = TaskScheduler(
                context = ContextHolder.get(),
                lifecycle = CoreLifecycleProvider.get(),
                storage = TapsellStorageProvider.get()
            )
        }
        return cachedScheduler!!
    }
}

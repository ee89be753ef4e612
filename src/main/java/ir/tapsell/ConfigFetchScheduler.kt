/*
 * Maps the config's update settings onto task scheduling. When updates are enabled it schedules
 * the periodic config fetch at the configured interval; otherwise it cancels that task by name.
 */
package ir.tapsell

import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.tasks.ConfigFetchTask
import ir.tapsell.user.UserInfoHolder

internal class ConfigFetchScheduler(
    val taskScheduler: TaskScheduler,
    val apiServiceHolder: ApiServiceHolder,
    val tapsellConfig: TapsellConfig,
    val userInfoHolder: UserInfoHolder
) {

    fun scheduleConfigFetch() {
        if (tapsellConfig.configUpdateEnabled) {
            taskScheduler.schedulePeriodicTask(ConfigFetchTask.ConfigFetchPeriodicOptions(tapsellConfig.configUpdateInterval))
        } else {
            taskScheduler.cancelTask("tapsell_config_fetch_task")
        }
    }

}

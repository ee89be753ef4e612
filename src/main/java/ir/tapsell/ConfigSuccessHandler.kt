/*
 * Acts as the success callback for fetching the SDK config: it logs the received map, passes it to
 * the scheduler's TapsellConfig through updateConfig, and only then marks the task successful.
 */
package ir.tapsell

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult

internal class ConfigSuccessHandler(
    private val configFetchScheduler: ConfigFetchScheduler,
    private val taskResult: TaskResult) : (Map<String, Any?>) -> Unit {

    override fun invoke(updatedConfig: Map<String, Any?>) {
        Tlog.debug("Config",
            "New SDK config was retrieved successfully.",
            "Config" to updatedConfig)

        configFetchScheduler.tapsellConfig.updateConfig(updatedConfig)
        taskResult.success()
    }
}

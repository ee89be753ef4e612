/*
 * Wraps the scheduler as a no-argument function, so it can be registered as a config-update
 * callback that re-evaluates the fetch schedule.
 */
package ir.tapsell

internal class ConfigUpdateAction(
    private val scheduler: ConfigFetchScheduler,
) : () -> Unit {

    override fun invoke() {
        scheduler.scheduleConfigFetch()
    }

}

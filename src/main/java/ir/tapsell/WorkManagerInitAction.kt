/*
 * Callback that hands cpuExecutor a WorkManagerInitAttempt for the checker, together with
 * WorkManagerInitChecker.RETRY_DELAY.
 */
package ir.tapsell

import ir.tapsell.internal.cpuExecutor

internal class WorkManagerInitAction(
    private val initChecker: WorkManagerInitChecker
) : Function0<Unit> {

    override fun invoke() {
        cpuExecutor(
            WorkManagerInitChecker.RETRY_DELAY,
            WorkManagerInitAttempt(initChecker)
        )
    }
}

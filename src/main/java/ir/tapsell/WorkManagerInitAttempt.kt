/*
 * Checks whether WorkManager can be obtained for the checker's context and, if it can, tells the
 * core lifecycle that it is initialized. On failure it retries through WorkManagerInitAction.
 */
package ir.tapsell

import androidx.work.WorkManager
import ir.tapsell.internal.log.Tlog

internal class WorkManagerInitAttempt(private val checker: WorkManagerInitChecker) :
    Function0<Unit> {
    override fun invoke() {
        try {
            WorkManager.getInstance(checker.context)
            checker.coreLifecycle.workManagerInitialized()
        } catch (e: Exception) {
            // retryCount lives on the shared checker, so it persists across attempts: counts 0 and
            // 1 lead to another try, and at 2 the error is logged instead.
            if (checker.retryCount < 2) {
                checker.retryCount++
                WorkManagerInitAction(checker)()
            } else {
                Tlog.error(
                    "Tapsell", "Initialization", "WorkManager is needed by Tapsell library but is not" +
                        " initialized. It's probably because you have disabled " +
                        "WorkManagerInitializer in your manifest but forgot to call " +
                        "WorkManager#initialize in your Application#onCreate or a ContentProvider"
                )
            }
        }
    }
}

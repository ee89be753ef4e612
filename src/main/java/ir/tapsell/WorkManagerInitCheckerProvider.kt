package ir.tapsell

import ir.tapsell.utils.common.di.Provider

internal class WorkManagerInitCheckerProvider : Provider<WorkManagerInitChecker> {
    companion object {
        /**
         * Must be assigned before first read, otherwise access throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: WorkManagerInitChecker
    }
}

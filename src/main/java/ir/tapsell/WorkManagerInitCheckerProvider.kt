package ir.tapsell

import ir.tapsell.utils.common.di.Provider

internal object WorkManagerInitCheckerProvider : Provider<WorkManagerInitChecker> {
    /**
     * Built on first read; ContextHolder must be set up by then.
     */
    private val instance by lazy { WorkManagerInitChecker(CoreLifecycleProvider.get(), ContextHolder.get()) }

    override fun get(): WorkManagerInitChecker = instance
}

package ir.tapsell

import ir.tapsell.internal.CoreLifecycle
import ir.tapsell.utils.common.di.Provider

/**
 * The one lifecycle that every part waits on.
 */
internal object CoreLifecycleProvider : Provider<CoreLifecycle> {
    /**
     * Every get returns this one instance, made when the object is first used.
     */
    private val lifecycle = CoreLifecycle()

    override fun get(): CoreLifecycle = lifecycle
}

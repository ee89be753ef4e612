/*
 * Lazily creates one InitializationNotifier and returns that same cached instance on every later
 * call.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Builds the one InitializationNotifier on first use.
 */
internal object InitializationNotifierProvider : Provider<InitializationNotifier> {
    /**
     * Stays null until the first get call.
     */
    var instance: InitializationNotifier? = null

    override fun get(): InitializationNotifier {
        if (instance == null) {
            instance = InitializationNotifier()
        }
        return instance!!
    }
}

package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Holds one InitializationNotifier that is set from outside the class.
 */
class ComponentProvider : Provider<InitializationNotifier> {
    companion object {
        @JvmField
        var instance: InitializationNotifier? = null
    }
}

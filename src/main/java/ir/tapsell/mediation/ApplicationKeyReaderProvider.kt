package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Holds one ApplicationKeyReader that is set from outside the class.
 */
class ApplicationKeyReaderProvider : Provider<ApplicationKeyReader> {
    companion object {
        @JvmField
        var instance: ApplicationKeyReader? = null
    }
}

package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Builds the one ApplicationKeyReader on first use, from the app's manifest.
 */
internal object ApplicationKeyReaderProvider : Provider<ApplicationKeyReader> {
    var instance: ApplicationKeyReader? = null

    override fun get(): ApplicationKeyReader {
        if (instance == null) {
            instance = ApplicationKeyReader(ComponentHolder.coreComponent.applicationInfoHelper())
        }
        return instance!!
    }
}

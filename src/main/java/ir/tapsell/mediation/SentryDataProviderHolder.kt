package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Holds one MediationSentryDataProvider that is set from outside the class.
 */
class SentryDataProviderHolder : Provider<MediationSentryDataProvider> {
    companion object {
        @JvmField
        var instance: MediationSentryDataProvider? = null
    }
}

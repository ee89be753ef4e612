/*
 * Lazily builds and caches one MediationSentryDataProvider from the Sentry component, the report
 * manager and the proxy selector.
 */
package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Builds the one Sentry data provider on first use.
 */
internal object SentryDataProviderHolder : Provider<MediationSentryDataProvider> {
    var instance: MediationSentryDataProvider? = null

    override fun get(): MediationSentryDataProvider {
        if (instance == null) {
            // Needs ComponentHolder.sentryComponent to be set first, as preInitialize does.
            instance = MediationSentryDataProvider(ComponentHolder.sentryComponent.sentry(), ReportManagerProvider.get(), MediatorProxySelectorProvider.get())
        }
        return instance!!
    }
}

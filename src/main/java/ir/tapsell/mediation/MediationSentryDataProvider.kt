/*
 * Supplies mediation diagnostics to Sentry: the count of stored reports for each report type, plus
 * proxy data that is drained on every read.
 */
package ir.tapsell.mediation

import ir.tapsell.sentry.Sentry
import ir.tapsell.sentry.report.SentryDataProvider

class MediationSentryDataProvider(val sentry: Sentry, val reportManager: ReportManager, val proxyManager: MediatorProxySelector) : SentryDataProvider {
    override fun provideData(): Map<String, Any> {
        return mapOf(
                // Gets the number of locally stored reports.
                "MediationReportsStorage" to reportManager.reports.toList().groupBy { it.reportType }.mapValues { it.value.size },

                "MediationNotProxiedDomains" to synchronized(proxyManager.unproxiedHosts) { proxyManager.unproxiedHosts.toList().also { proxyManager.unproxiedHosts.clear() } },
                "MediationProxyFailure" to synchronized(proxyManager.failureCounts) { proxyManager.failureCounts.toMap().also { proxyManager.failureCounts.clear() } }.mapKeys { it.key.toString() }
        )
    }

}

/*
 * Turns a RequestResult into one Report.Fill and adds it through ReportManager. Request id, zone,
 * config, connection type and waterfall come from the result's static info. Network, latency and
 * waterfall outcome come from the result itself.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.report.Report

/**
 * Reports how a finished request went through its waterfall.
 */
internal class RequestStateReportAction(private val reportManager: ReportManager) : (RequestResult) -> Unit {
    override fun invoke(result: RequestResult) {
        // adNetwork and subNetwork are copied from the result as they are, whichever way filled
        // points.
        reportManager.addReport(
            Report.Fill(
                requestId = result.staticInfo.id,
                zoneId = result.staticInfo.zoneId,
                configId = result.staticInfo.sdkConfigId,
                connectionType = result.staticInfo.connectionType,
                adNetwork = result.filledNetwork,
                subNetwork = result.filledSubNetwork,
                requestResponseLatency = result.responseLatency,
                waterfallId = result.staticInfo.waterfallId,
                fillResponse = result.waterfallResult,
                result = if (result.filled) AdFillStat.FILLED else AdFillStat.FAILURE
            )
        )
    }
}

/*
 * Collects ad reports in a persisted list named ad-reports and signals each accepted one through a
 * relay. reportImpression builds an initial impression report from fill info and the current
 * config id, then passes it to addReport. addReport drops duplicates and wipes the list once it
 * reaches the configured limit. It then logs the report as JSON, appends it and emits true on
 * reportRelay. The scheduler, API client, user info and request state properties are exposed
 * publicly but not read in this class.
 */
package ir.tapsell.mediation

import ir.tapsell.getConfigId
import ir.tapsell.internal.PersistedList
import ir.tapsell.internal.TapsellConfig
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.log.LogLevel
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.report.Report
import ir.tapsell.moshi.TapsellMoshi
import ir.tapsell.user.UserInfoHolder
import ir.tapsell.utils.common.rx.PublishRelay

private const val CONFIG_KEY_MAX_STORED_REPORT_COUNT = "maxStoredReportsCount"

class ReportManager(
    val taskScheduler: TaskScheduler,
    val apiClient: AdApiClient,
    val userInfoHolder: UserInfoHolder,
    val tapsellConfig: TapsellConfig,
    val requestStateHolder: RequestStateManager,
    moshi: TapsellMoshi,
    storage: TapsellStorage
) {
    val reports: PersistedList<Report> = storage.createStoredList("ad-reports", Report::class.java)
    /**
     * Built on first use and only used to render reports as JSON for log data.
     */
    private val reportJsonAdapter by lazy { moshi.adapter(Report::class.java) }
    val reportRelay = PublishRelay<Boolean>()

    fun reportImpression(fillInfo: AdFillInfo) {
        addReport(
            Report.Impression.Initial(
                waterfallId = fillInfo.waterfallId,
                zoneId = fillInfo.zoneId,
                requestId = fillInfo.requestId,
                configId = getConfigId(tapsellConfig),
                requestResponseLatency = fillInfo.requestResponseLatency,
                adNetwork = fillInfo.adNetwork,
                subNetwork = fillInfo.subNetwork,
                connectionType = fillInfo.connectionType
            )
        )
    }

    fun addReport(report: Report) {
        // Duplicates are found through Report equality; a report equal to a stored one is logged,
        // then neither stored nor signalled.
        if (reports.contains(report)) {
            Tlog.warn(
                tag = "Mediator",
                type = "Report",
                message = "Duplicate ad report was provided",
                data = *arrayOf("report" to reportJsonAdapter.toJson(report))
            )
            return
        }

        // Falls back to 1500 when the config has no maxStoredReportsCount value.
        val maxCount = tapsellConfig.getInteger(CONFIG_KEY_MAX_STORED_REPORT_COUNT, 1500)
        // The list is cleared rather than trimmed. With the default limit of 1500 and 1500 stored,
        // all are dropped and the new report becomes the only entry.
        if (reports.size >= maxCount) {
            Tlog.warn(
                tag = "Mediator",
                type = "Report",
                message = "Too many reports are already pending. The storage will be wiped out."
            )
            reports.clear()
        }
        Tlog.info
            .message("New report was provided")
            .withTag("Mediator", "Report")
            .withData("report", reportJsonAdapter.toJson(report))
            .useLogCatLevel(LogLevel.TRACE)
            .log()

        reports.add(report)
        // The relay fires only after the report is added, so a subscriber reacting to it already
        // finds the report in the list.
        reportRelay.accept(true)
    }
}

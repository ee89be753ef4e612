package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.mediation.report.Report
import okhttp3.ResponseBody

class ReportSendSuccessHandler(val reportManager: ReportManager, val taskResult: TaskResult, val sentReports: List<Report>) : (ResponseBody) -> Unit {

    override fun invoke(response: ResponseBody) {
        Tlog.debug("Mediator", "Report", "Reports were successfully sent.", "Count" to sentReports.groupBy { it.reportType }.mapValues { it.value.size })
        // Removes only the sent reports; any added while the request was in flight stay for the next send.
        reportManager.reports.removeAll(sentReports)
        taskResult.success()
    }
}

package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult
import okhttp3.ResponseBody

class ReportSendSuccessHandler(val reportManager: ReportManager, val taskResult: TaskResult) : (ResponseBody) -> Unit {

    override fun invoke(it: ResponseBody) {
        // Counts are logged before the clear below, so they show what was sent.
        Tlog.debug("Mediator", "Report", "Reports were successfully sent.", "Count" to reportManager.reports.groupBy { it.reportType }.mapValues { it.value.size })
        // Clears every stored report, including any added while the request was in flight.
        reportManager.reports.clear()
        taskResult.success()
    }
}

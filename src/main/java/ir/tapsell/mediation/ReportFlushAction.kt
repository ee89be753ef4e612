package ir.tapsell.mediation

import ir.tapsell.mediation.tasks.ReportPosterTask

/**
 * Schedules the posting of the stored reports.
 */
internal class ReportFlushAction(private val reportManager: ReportManager) : (Boolean) -> Unit {
    /**
     * The flag is ignored: posting is scheduled on every call.
     */
    override fun invoke(reportsAdded: Boolean) {
        reportManager.taskScheduler.scheduleTask(ReportPosterTask.ReportPosterTaskOptions)
    }
}

/*
 * Serves as the base for per-ad adapter listeners that report failures. onAdFailed adds an
 * Impression.Failed report carrying the message, then forwards the message to whatever listener
 * the subclass returns from getListener.
 */
package ir.tapsell.mediation

import ir.tapsell.getConfigId
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdListener
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdListener
import ir.tapsell.mediation.report.Report

internal abstract class ReportingAdListener(
    val fillInfo: AdFillInfo,
    val adListener: AdListener?,
    protected val reporter: ReportManager
) : AdapterAdListener {

    /**
     * Subclasses return their own narrowed listener here. Because failure forwarding goes through
     * this method, the overridden listener is the one that receives onAdFailed.
     */
    abstract fun getListener(): AdListener?

    override fun onAdFailed(message: String) {
        // The failure is reported even when no listener is set. The listener call is handed to
        // uiExecutor after the report has been added.
        reporter.addReport(
            Report.Impression.Failed(
                fillInfo.requestId,
                fillInfo.waterfallId,
                fillInfo.zoneId,
                reporter.tapsellConfig.getConfigId(),
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency,
                message
            )
        )
        getListener()?.let { listener ->
            uiExecutor {
                listener.onAdFailed(message)
            }
        }
    }
}

/*
 * Turns callbacks from an ad-network adapter for one shown ad into analytics reports, and forwards
 * each event to the supplied AdStateListener through uiExecutor. Every report is built from the
 * same AdFillInfo fields plus the config id read from the report manager's tapsellConfig. The
 * nested subclasses narrow the listener type for each ad format. Closable formats (rewarded video
 * and interstitial) add close reporting, and rewarded video also adds reward reporting. Banner and
 * native get only the base click, impression, revenue and failure handling. Each subclass
 * overrides getListener, so inherited methods forward to the narrowed listener.
 */
package ir.tapsell.mediation

import ir.tapsell.getConfigId
import ir.tapsell.internal.uiExecutor
import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdStateListener
import ir.tapsell.mediation.ad.ClosableAdStateListener
import ir.tapsell.mediation.ad.show.AdShowCompletionState
import ir.tapsell.mediation.adnetwork.adapter.AdRevenue
import ir.tapsell.mediation.adnetwork.adapter.AdapterAdStateListener
import ir.tapsell.mediation.report.Report

internal abstract class AdStateReporter(
    fillInfo: AdFillInfo,
    private val adStateListener: AdStateListener?,
    reporter: ReportManager
) :
    ReportingAdListener(fillInfo, adStateListener, reporter), AdapterAdStateListener {

    /**
     * This runs during construction, so creating a reporter is itself the impression report.
     * Building a second reporter for the same fill sends a second impression report.
     */
    init {
        reporter.reportImpression(fillInfo)
    }

    /**
     * This returns the constructor's listener, and subclasses override it with a narrower type for
     * the same object. The base methods and ReportingAdListener.onAdFailed call this, not the
     * field, so they forward to whichever listener the concrete reporter exposes.
     */
    override fun getListener(): AdStateListener? = adStateListener

    override fun onAdClicked() {
        reporter.addReport(
            Report.Impression.Clicked(
                fillInfo.requestId,
                fillInfo.waterfallId,
                fillInfo.zoneId,
                reporter.tapsellConfig.getConfigId(),
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency
            )
        )
        // The report is added before forwarding, and a null listener skips only the forwarding,
        // never the report. The listener call is handed to uiExecutor rather than run on the
        // adapter's calling thread.
        getListener()?.let { listener ->
            uiExecutor {
                listener.onAdClicked()
            }
        }
    }

    override fun onAdImpression() {
        reporter.addReport(
            Report.Impression.Verified(
                fillInfo.requestId,
                fillInfo.waterfallId,
                fillInfo.zoneId,
                reporter.tapsellConfig.getConfigId(),
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency
            )
        )
        getListener()?.let { listener ->
            uiExecutor {
                listener.onAdImpression()
            }
        }
    }

    /**
     * A paid event is only reported and is never forwarded to any listener. Report.Revenue takes
     * waterfallId after the latency, unlike the impression reports, where it comes second.
     */
    override fun onPaidEvent(revenue: AdRevenue) {
        reporter.addReport(
            Report.Revenue(
                fillInfo.requestId,
                fillInfo.zoneId,
                reporter.tapsellConfig.getConfigId(),
                fillInfo.connectionType,
                fillInfo.adNetwork,
                fillInfo.subNetwork,
                fillInfo.requestResponseLatency,
                fillInfo.waterfallId,
                revenue
            )
        )
    }

    /**
     * This is the base for formats that can be closed. It passes the same listener up to
     * AdStateReporter, so the base events and onAdClosed all reach one object.
     */
    abstract class ClosableReporter(
        fillInfo: AdFillInfo,
        private val closableAdStateListener: ClosableAdStateListener?,
        reporter: ReportManager
    ) :
        AdStateReporter(fillInfo, closableAdStateListener, reporter),
        AdapterAdStateListener.ClosableAdStateListener {
        override fun getListener(): ClosableAdStateListener? = closableAdStateListener

        /**
         * The close report carries completionState, and the same value is then forwarded unchanged
         * to the listener's onAdClosed.
         */
        override fun onAdClosed(completionState: AdShowCompletionState) {
            reporter.addReport(
                Report.Impression.Closed(
                    fillInfo.requestId,
                    fillInfo.waterfallId,
                    fillInfo.zoneId,
                    reporter.tapsellConfig.getConfigId(),
                    fillInfo.connectionType,
                    fillInfo.adNetwork,
                    fillInfo.subNetwork,
                    fillInfo.requestResponseLatency,
                    completionState
                )
            )
            getListener()?.let { listener ->
                uiExecutor {
                    listener.onAdClosed(completionState)
                }
            }
        }
    }

    class RewardedVideoReporter(
        adInfo: AdFillInfo,
        private val rewardedVideoAdStateListener: AdStateListener.RewardedVideo?,
        reporter: ReportManager
    ) : ClosableReporter(adInfo, rewardedVideoAdStateListener, reporter), AdapterAdStateListener.RewardedVideo {
        override fun getListener(): AdStateListener.RewardedVideo? = rewardedVideoAdStateListener

        override fun onRewarded() {
            reporter.addReport(
                Report.Impression.Rewarded(
                    fillInfo.requestId,
                    fillInfo.waterfallId,
                    fillInfo.zoneId,
                    reporter.tapsellConfig.getConfigId(),
                    fillInfo.connectionType,
                    fillInfo.adNetwork,
                    fillInfo.subNetwork,
                    fillInfo.requestResponseLatency
                )
            )
            // This reads the field directly instead of calling getListener, but both refer to the
            // same listener object. As with the other events, the Rewarded report is added even
            // when there is no listener.
            rewardedVideoAdStateListener?.let { listener ->
                uiExecutor {
                    listener.onRewarded()
                }
            }
        }
    }

    /**
     * Interstitial adds no methods of its own, so it gets click, impression, revenue, failure and
     * close handling from ClosableReporter.
     */
    class InterstitialReporter(
        adInfo: AdFillInfo,
        listener: AdStateListener.Interstitial?,
        reporter: ReportManager
    ) : ClosableReporter(adInfo, listener, reporter), AdapterAdStateListener.Interstitial

    /**
     * Banner and native extend AdStateReporter directly, so they have no onAdClosed or onRewarded
     * handling.
     */
    class BannerReporter(
        adInfo: AdFillInfo,
        listener: AdStateListener.Banner?,
        reporter: ReportManager
    ) : AdStateReporter(adInfo, listener, reporter), AdapterAdStateListener.Banner

    class NativeReporter(
        adInfo: AdFillInfo,
        listener: AdStateListener.Native?,
        reporter: ReportManager
    ) : AdStateReporter(adInfo, listener, reporter), AdapterAdStateListener.Native
}

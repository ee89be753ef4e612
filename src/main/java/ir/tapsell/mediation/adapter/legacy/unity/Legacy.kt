/*
 * Static entry points that hand native ad click, impression and impression-failure events to
 * notifier tasks on the CPU executor, keyed by request id; a null request id makes the call do
 * nothing.
 */
package ir.tapsell.mediation.adapter.legacy.unity

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adapter.legacy.NativeAdClickNotifier
import ir.tapsell.mediation.adapter.legacy.NativeAdFailureNotifier
import ir.tapsell.mediation.adapter.legacy.NativeAdImpressionNotifier

object Legacy {
    @JvmStatic
    fun onNativeAdClick(requestId: String?) {
        requestId?.let { id -> cpuExecutor(NativeAdClickNotifier(id)) }
    }

    @JvmStatic
    fun onNativeAdImpression(requestId: String?) {
        requestId?.let { id -> cpuExecutor(NativeAdImpressionNotifier(id)) }
    }

    @JvmStatic
    fun onNativeAdImpressionFailure(requestId: String?, message: String?) {
        // The message may be null and is passed on unchanged.
        requestId?.let { id -> cpuExecutor(NativeAdFailureNotifier(id, message)) }
    }
}

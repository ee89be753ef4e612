package ir.tapsell.mediation.adapter.legacy.unity

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adapter.legacy.NativeAdClickNotifier
import ir.tapsell.mediation.adapter.legacy.NativeAdFailureNotifier
import ir.tapsell.mediation.adapter.legacy.NativeAdImpressionNotifier

object Legacy {
    @JvmStatic
    fun onNativeAdClick(requestId: String?) {
        requestId?.let { R_ID -> cpuExecutor(NativeAdClickNotifier(R_ID)) }
    }

    @JvmStatic
    fun onNativeAdImpression(requestId: String?) {
        requestId?.let { R_ID -> cpuExecutor(NativeAdImpressionNotifier(R_ID)) }
    }

    @JvmStatic
    fun onNativeAdImpressionFailure(requestId: String?, message: String?) {
        requestId?.let { R_ID -> cpuExecutor(NativeAdFailureNotifier(R_ID, message)) }
    }
}

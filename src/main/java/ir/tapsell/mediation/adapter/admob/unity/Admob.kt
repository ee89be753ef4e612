/*
 * Static entry points (`@JvmStatic`) that turn native ad events for a request ID into notifier
 * tasks run on `cpuExecutor`. Each call is dropped when `requestId` is null, while error codes may
 * be passed on as null.
 */
package ir.tapsell.mediation.adapter.admob.unity

import ir.tapsell.internal.cpuExecutor
import ir.tapsell.mediation.adapter.admob.NativeClickNotifier
import ir.tapsell.mediation.adapter.admob.NativeImpressionFailureNotifier
import ir.tapsell.mediation.adapter.admob.NativeImpressionNotifier
import ir.tapsell.mediation.adapter.admob.NativeRequestFailureNotifier
import ir.tapsell.mediation.adapter.admob.NativeRequestSuccessNotifier
import ir.tapsell.mediation.adapter.admob.NativeRevenueNotifier

object Admob {

    /**
     * Notifies that a native ad request failed
     */
    @Suppress("unused")
    @JvmStatic
    fun nativeRequestFailed(requestId: String?, errorCode: String?) {
        requestId?.let { cpuExecutor(NativeRequestFailureNotifier(it, errorCode)) }
    }

    /**
     * Notifies that a native ad request succeeded
     */
    @Suppress("unused")
    @JvmStatic
    fun nativeRequestSucceeded(requestId: String?) {
        requestId?.let { cpuExecutor(NativeRequestSuccessNotifier(it)) }
    }

    @Suppress("unused")
    @JvmStatic
    fun onNativeAdClick(requestId: String?) {
        requestId?.let { cpuExecutor(NativeClickNotifier(it)) }
    }

    @Suppress("unused")
    @JvmStatic
    fun onNativeAdImpression(requestId: String?) {
        requestId?.let { cpuExecutor(NativeImpressionNotifier(it)) }
    }

    @Suppress("unused")
    @JvmStatic
    fun onNativeAdImpressionFailure(requestId: String?, errorCode: String?) {
        requestId?.let { cpuExecutor(NativeImpressionFailureNotifier(it, errorCode)) }
    }

    @Suppress("unused")
    @JvmStatic
    fun onNativeAdPaidEvent(requestId: String?, adValue: String?) {
        // Unlike the failure calls, which forward a null `errorCode`, a revenue event needs both
        // values and is otherwise ignored.
        if (requestId != null && adValue != null) {
            cpuExecutor(NativeRevenueNotifier(requestId, adValue))
        }
    }

}

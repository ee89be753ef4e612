/*
 * Turns Admob load outcomes into per-network fill reports for the mediator. Both paths map each
 * adapter response in the SDK's ResponseInfo to an AdNetworkFillResponse, resolving the source
 * name through the mediation info adapter and converting latency with millis. Failures pass the
 * load error's message along, while successes classify every response as unreached, filled or
 * failed.
 */
package ir.tapsell.mediation.adapter.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.ResponseInfo
import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.ad.request.AdNetworkRequestListener
import ir.tapsell.mediation.utils.common.toMap
import ir.tapsell.utils.common.millis

class AdmobLoadReporter(private val mediationInfoHolder: MediationInfoHolder) {

    fun onLoadFailed(mediationRequestId: String, adError: LoadAdError, listener: AdNetworkRequestListener) {
        val response: ResponseInfo? = adError.responseInfo
        // With no responseInfo or no adapterResponses the failure carries an empty list rather
        // than null.
        listener.onFailure(mediationRequestId, adError.message, response?.adapterResponses?.map {
            AdNetworkFillResponse(mediationInfoHolder.mediationInfoAdapter.resolveAdNetworkName(it.adSourceName),
                    AdNetworkFillStatus.FAILED, millis(it.latencyMillis), it.adError?.message)
        }.orEmpty())
    }

    fun onLoadSuccess(mediationRequestId: String, type: AdType, info: ResponseInfo?, listener: AdNetworkRequestListener) {
        if (info != null) {
            Tlog.trace("Admob", "New $type Ad was loaded successfully",
                    "MediationAdapterClassName" to info.mediationAdapterClassName,
                    "Extras" to info.responseExtras.toMap())
            listener.onSuccess(mediationRequestId, info.adapterResponses.map {
                val adapterName = mediationInfoHolder.mediationInfoAdapter.resolveAdNetworkName(it.adSourceName)
                // String templating turns a null adError into the text "null", which the checks
                // below compare against.
                val adError = "${it.adError}"
                val latencyMillis = it.latencyMillis
                // No latency and no error means the adapter was never reached
                val status = if (latencyMillis == 0L && adError == "null")
                    AdNetworkFillStatus.UNREACHED
                else if (adError == "null")
                    AdNetworkFillStatus.FILLED else AdNetworkFillStatus.FAILED

                AdNetworkFillResponse(adapterName, status, millis(it.latencyMillis), it.adError?.message)
            })
        } else listener.onSuccess(mediationRequestId, emptyList())
    }
}

/*
 * Keeps per-request mediation state in maps keyed by request id, plus relays for fill and result
 * events. registerRequest stores a request's static info and a waterfall of new network states.
 * getRequestInfo reads that info back, and buildResult combines a request's waterfall with any
 * recorded fill info into a RequestResult.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.ad.request.AdNetworkFillStatus
import ir.tapsell.mediation.ad.request.state.InvalidRequestStateError
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.utils.common.rx.PublishRelay

class AdRequestRegistry {
    val requestInfos = LinkedHashMap<String, AdNetworkStaticInfo>()
    val networkStates = LinkedHashMap<String, NetworkWaterfall>()
    val pendingRootRequests = LinkedHashMap<String, AdNetwork.Name>()
    val fillInfos = LinkedHashMap<String, AdFillInfo>()

    val fillInfoRelay = PublishRelay<AdFillInfo>()
    val stateRelay = PublishRelay<RequestResult>()
    val fillEventRelay = PublishRelay<AdNetworkFillEvent>()

    fun registerRequest(
        id: String,
        zoneId: String,
        adType: AdType,
        waterfallId: String,
        names: List<AdNetwork.Name>,
        connectionType: ConnectionType,
        sdkConfigId: String
    ) {
        // Network states keep the order of names, so the order of names sets the waterfall order.
        // Registering an id that already exists replaces both of its entries.
        networkStates[id] =
            NetworkWaterfall(names.map { AdNetworkState(name = it) })

        requestInfos[id] =
            AdNetworkStaticInfo(
                id,
                zoneId,
                adType,
                waterfallId,
                connectionType,
                sdkConfigId
            )
    }

    /**
     * Throws InvalidRequestStateError instead of returning null, so the id must be registered
     * first.
     */
    fun getRequestInfo(requestId: String) = requestInfos[requestId]
        ?: throw InvalidRequestStateError("No request info was found for the provided id")

    /**
     * Returns the first FILLED response in list order, or null if none filled.
     */
    fun findFilledResponse(responses: List<AdNetworkFillResponse>) =
        responses.find { it.status == AdNetworkFillStatus.FILLED }

    fun buildResult(
        requestId: String,
        requestInfo: AdNetworkStaticInfo,
        waterfall: NetworkWaterfall
    ): RequestResult {
        val responses = waterfall.networks.map { it.state.toFillResponse(it.name) }
        // When fill info is recorded, the request counts as filled and takes its network,
        // sub-network and latency from that info. Otherwise the result is unfilled and its latency
        // is the sumLatency of all network responses.
        return fillInfos[requestId]?.run {
            RequestResult(
                staticInfo = requestInfo,
                filled = true,
                filledNetwork = adNetwork,
                filledSubNetwork = subNetwork,
                responseLatency = latency,
                waterfallResult = responses
            )
        } ?: RequestResult(
            staticInfo = requestInfo,
            filled = false,
            filledNetwork = null,
            filledSubNetwork = null,
            responseLatency = sumLatency(responses),
            waterfallResult = responses
        )
    }
}

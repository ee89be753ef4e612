/*
 * Wraps an AdRequestRegistry, exposing its relays and state maps and forwarding lookups to it, and
 * adds grouping for requests of several ads. registerRequest registers every id with the registry
 * first, and only then reads each id's waterfall from rootRequestStates to build the group, so the
 * group depends on the registry having stored that state. The events object bundles the fill,
 * request-result and fill-event relays taken from the registry at construction.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.ad.request.AdNetworkFillResponse
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.utils.common.IdGenerator
import ir.tapsell.utils.common.rx.PublishRelay

class RequestStateManager(val requestStateHolder: AdRequestRegistry) {

    val adFillRelay: PublishRelay<AdFillInfo>
        get() = requestStateHolder.fillInfoRelay

    val stateRelay: PublishRelay<RequestResult>
        get() = requestStateHolder.stateRelay

    val subRequestStates: MutableMap<String, SubRequestGroup> = mutableMapOf()

    val pendingSubRequests: MutableMap<String, AdNetwork.Name> = mutableMapOf()

    val rootRequestStates get() = requestStateHolder.networkStates
    val pendingRootRequests get() = requestStateHolder.pendingRootRequests
    val fillInfos get() = requestStateHolder.fillInfos
    val fillInfoRelay get() = requestStateHolder.fillInfoRelay
    val fillEventRelay get() = requestStateHolder.fillEventRelay

    val events = RequestEvents(adFillRelay, stateRelay, fillEventRelay)

    fun getRequestInfo(requestId: String) = requestStateHolder.getRequestInfo(requestId)

    fun findFilledResponse(responses: List<AdNetworkFillResponse>) = requestStateHolder.findFilledResponse(responses)

    fun buildResult(requestId: String, requestInfo: AdNetworkStaticInfo, waterfall: NetworkWaterfall) =
        requestStateHolder.buildResult(requestId, requestInfo, waterfall)

    /**
     * Registers a request and returns the ids it is answered under: its own id, or for a request of several
     * ads one new id for each ad, whose waterfalls run as one group.
     */
    fun registerRequest(
        id: String,
        zoneId: String,
        adType: AdType,
        waterfallId: String,
        names: List<AdNetwork.Name>,
        connectionType: ConnectionType,
        sdkConfigId: String,
        count: Int
    ): List<String> {
        // Count 3, for example, gives three fresh ids and leaves id unused; a count of 1, 0 or
        // less gives just id.
        val ids = if (count > 1) List(count) { IdGenerator.generateId() } else listOf(id)
        ids.forEach { requestStateHolder.registerRequest(it, zoneId, adType, waterfallId, names, connectionType, sdkConfigId) }
        if (count > 1) {
            // The group is keyed by the caller's id, which is not itself registered when count is
            // above 1; the !! throws if the registry stored no state for a new id.
            subRequestStates[id] = SubRequestGroup(ids.map { SubRequestState(it, rootRequestStates[it]!!) })
        }
        return ids
    }

    /**
     * A fill, a finished request, and a later answer from a network that had filled.
     */
    class RequestEvents(
        val adFilled: PublishRelay<AdFillInfo>,
        val adRequestReceived: PublishRelay<RequestResult>,
        val adFillStateReceived: PublishRelay<AdNetworkFillEvent>
    )

    data class SubRequestState(val id: String, val state: NetworkWaterfall)

    class SubRequestGroup(val subs: List<SubRequestState>)
}

package ir.tapsell.mediation

import ir.tapsell.mediation.ad.AdFillInfo
import ir.tapsell.utils.common.rx.PublishRelay

class RequestStateManager(val requestStateHolder: AdRequestRegistry) {

    /**
     * Both relays are read through to the registry on each access, so they share its streams.
     */
    val adFillRelay: PublishRelay<AdFillInfo>
        get() = requestStateHolder.fillInfoRelay

    val stateRelay: PublishRelay<RequestResult>
        get() = requestStateHolder.stateRelay

    /**
     * Both maps are plain mutable maps with no synchronization of their own.
     */
    val subRequestStates: MutableMap<String, SubRequestState> = mutableMapOf()

    val pendingSubRequests: MutableMap<String, SubRequestGroup> = mutableMapOf()

    data class SubRequestState(val id: String, val state: NetworkWaterfall)

    internal class SubRequestGroup(val subs: List<SubRequestState>)
}

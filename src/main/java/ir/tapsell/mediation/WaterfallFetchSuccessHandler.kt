/*
 * Stores a fetched waterfall for its zone, converting each network entry into an ad config, then
 * releases the zone's pending request and marks the task successful.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.network.model.WaterfallResponse

class WaterfallFetchSuccessHandler(
    private val zoneId: String,
    private val mediatorDependencies: MediatorDependencies,
    private val taskResult: TaskResult
) : (WaterfallResponse) -> Unit {

    override fun invoke(response: WaterfallResponse) {
        Tlog.debug(
            "Mediator", "Waterfall",
            "New waterfall was fetched",
            "zoneId" to zoneId,
            "waterfall" to response.waterfall.map { it.adNetwork }
        )
        mediatorDependencies.waterfallStore[zoneId] = Waterfall(
            response.waterfallId,
            zoneId,
            response.adType,
            response.waterfall.map { options ->
                AdNetworkAdConfig.createConfig(options)
            }
        )
        // The store is written before the pending request completes, so whatever waits on it can
        // read the new waterfall; a zone with no pending request skips this step.
        val requestCallback = mediatorDependencies.pendingRequests[zoneId]
        requestCallback?.complete()
        taskResult.success()
    }
}

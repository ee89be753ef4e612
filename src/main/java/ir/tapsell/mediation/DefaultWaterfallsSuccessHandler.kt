/*
 * Receives default waterfall responses for all zones and turns each into a Waterfall. It adds them
 * to the shared waterfall store only for zones that have none yet, then marks the task result as
 * successful.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.mediation.ad.waterfall.Waterfall
import ir.tapsell.mediation.adnetwork.AdNetworkAdConfig
import ir.tapsell.mediation.network.model.WaterfallResponse

internal class DefaultWaterfallsSuccessHandler(
    val mediatorDependencies: MediatorDependencies,
    val result: TaskResult
) : (Map<String, WaterfallResponse>) -> Unit {
    override fun invoke(update: Map<String, WaterfallResponse>) {
        Tlog.debug(
            "Mediator",
            "Waterfall",
            "Default waterfall was captured for all zones",
            "ZoneCount" to update.size
        )

        val waterfallStore = mediatorDependencies.waterfallStore

        // Each response becomes a Waterfall keyed by its zone id, with every network entry
        // converted into an ad network config.
        val waterfalls = update.mapValues { (zoneId, response) ->
            Waterfall(
                response.waterfallId, zoneId, response.adType,
                response.waterfall.map { AdNetworkAdConfig.createConfig(it) }
            )
        }
        // Cached waterfalls take precedence over the defaults
        for ((zoneId, waterfall) in waterfalls) {
            if (!waterfallStore.containsKey(zoneId)) {
                waterfallStore[zoneId] = waterfall
            }
        }

        // Success is reported even when every zone was already cached and nothing was added.
        result.success()
    }
}

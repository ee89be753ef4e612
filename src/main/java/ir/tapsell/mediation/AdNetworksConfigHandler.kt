/*
 * Turns a fetched ad network config response into AdNetworkConfig entries and replaces the enabled
 * networks store with them, then marks the task successful. Each received name is matched against
 * the AdNetwork.Name constants. A name that matches none of them is logged and kept as Unknown
 * rather than dropped.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskResult
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.mediation.network.model.AdNetworksConfigResponse

internal class AdNetworksConfigHandler(
    private val mediatorAdNetworks: MediatorAdNetworks,
    private val result: TaskResult
) : (AdNetworksConfigResponse) -> Unit {
    override fun invoke(config: AdNetworksConfigResponse) {
        // Clearing first makes the store hold only the latest response, so entries from an earlier
        // fetch do not linger.
        mediatorAdNetworks.enabledNetworksStore.clear()

        mediatorAdNetworks.enabledNetworksStore
            .addAll(config.adNetworks.map {
                AdNetworkConfig(
                    name = AdNetwork.Name.values().find { n -> n.name == it.name }
                        ?: run {
                            Tlog.warn(
                                tag = "Mediator",
                                message = "Unknown adNetwork name was received in config",
                                data = *arrayOf("Name" to it.name)
                            )

                            AdNetwork.Name.Unknown
                        },
                    key = it.key,
                    id = it.id,
                    timeout = it.timeout
                )
            })

        // Applies the fetched config right away only while no networks are enabled yet.
        if (mediatorAdNetworks.enabledNetworks.isEmpty()) {
            mediatorAdNetworks.updateEnabledNetworks(mediatorAdNetworks.enabledNetworksStore)
        }

        // Success is reported even when the received list was empty or every name was unknown.
        result.success()
    }
}

/*
 * Keeps the list of ad networks enabled for the current run, hands their names to the adapter
 * provider, and then marks mediator setup as complete. updateEnabledNetworks queues for
 * initialization only the networks that are both enabled and installed. It completes readyState
 * directly when the provider's initializing set is empty.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.PersistedList
import ir.tapsell.internal.TapsellStorage
import ir.tapsell.internal.log.Tlog
import ir.tapsell.internal.task.TaskScheduler
import ir.tapsell.mediation.adnetwork.config.AdNetworkConfig
import ir.tapsell.user.UserInfoHolder

class MediatorAdNetworks(
    val mediatorLifecycle: MediatorLifecycle,
    val apiClient: AdApiClient,
    val taskScheduler: TaskScheduler,
    val adapterProvider: AdapterProvider,
    val userInfoHolder: UserInfoHolder,
    tapsellStorage: TapsellStorage
) {

    val enabledNetworksStore: PersistedList<AdNetworkConfig> =
        tapsellStorage.createStoredList("enabled_ad_networks", AdNetworkConfig::class.java)

    var enabledNetworks: List<AdNetworkConfig> = emptyList()

    /**
     * For example, with enabled [A, B] and installed {B, C}, only B is added to
     * initializingNetworks. With enabled [A] and installed {C}, nothing is added, and if the set
     * was already empty, readyState is completed at once. The empty check looks at the whole set,
     * so entries already present keep readyState open.
     */
    fun updateEnabledNetworks(networkConfigs: List<AdNetworkConfig>) {
        enabledNetworks = networkConfigs

        Tlog.debug("Mediator", "Enabled adNetworks for the current application run."
        ,"adNetworks" to enabledNetworks.map { it.name })

        val enabledAdNetworkTitles = enabledNetworks.map { it.name }
        adapterProvider.enabledAdNetworks = enabledAdNetworkTitles

        // Only networks that are both enabled and installed are added, so unknown names
        // never get an adapter entry.
        adapterProvider.initializingNetworks.addAll(
            enabledAdNetworkTitles
                .intersect(adapterProvider.installedNetworks.value)
        )

        if (adapterProvider.initializingNetworks.isEmpty()) {
            adapterProvider.mediatorLifecycle.readyState.complete()
        }

        // setupState is completed last, after enabledNetworks and the adapter provider have been
        // updated, so anything waiting on setup sees the new network list in place.
        mediatorLifecycle.setupState.complete()
    }
}

/*
 * Tracks, per ad network, the adapters it registered or the reason its initialization failed, and
 * completes the mediator's ready state once the last pending network reports. Networks call
 * register or fail under the object lock; each call removes the network from initializingNetworks.
 * resolveAdapterState answers lookups in this order: registered adapters, then a recorded failure,
 * then whether the network was enabled.
 */
package ir.tapsell.mediation

import ir.tapsell.internal.log.Tlog
import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.mediation.adnetwork.adapter.Adapter
import ir.tapsell.mediation.adnetwork.adapter.AdapterRegistry

class AdapterProvider(val mediatorLifecycle: MediatorLifecycle) {

    /**
     * Read only when a network has neither adapters nor a failure reason; reading it before
     * assignment throws.
     */
    lateinit var enabledAdNetworks: List<AdNetwork.Name>
    val initializingNetworks: MutableSet<AdNetwork.Name> = mutableSetOf()
    val adaptersByName: MutableMap<AdNetwork.Name, List<Adapter>> = mutableMapOf()
    val disabledReasons: MutableMap<AdNetwork.Name, String> = mutableMapOf()

    val installedNetworks = lazy(InstalledNetworksInitializer)

    init {
        mediatorLifecycle.runWhenReady {
            Tlog.info
                .message("Adapter registration completed")
                .withTag("Mediator", "Adapter")
                .withData("Available Adapters", adaptersByName.entries.map { it.key })
                .forceLogCatLogDataInclusion()
                .log()
        }
    }

    // Registered adapters win; otherwise the state tells why the network can't serve this ad type.
    fun resolveAdapterState(name: AdNetwork.Name, type: AdType): AdapterState {
        val adapters = adaptersByName[name]
        if (adapters != null) {
            // Only the first adapter of the type is used; a network with adapters but none for
            // BANNER gives UnsupportedAdTypeState.
            val adapter = adapters.firstOrNull { it.type == type }
            return if (adapter != null) AdapterState.AvailableState(adapter) else AdapterState.UnsupportedAdTypeState
        }
        val disabledReason = disabledReasons[name]
        return when {
            disabledReason != null -> AdapterState.InitFailedState(disabledReason)
            else -> if (enabledAdNetworks.contains(name)) AdapterState.NotImplementedState else AdapterState.NotEnabledState
        }
    }

    /**
     * Keeps the adapters of a network whose SDK started.
     */
    @Synchronized
    fun register(registry: AdapterRegistry) {
        adaptersByName[registry.adNetwork] = registry.adapters
        initializationDone(registry.adNetwork)
    }

    @Synchronized
    fun fail(name: AdNetwork.Name, message: String) {
        disabledReasons[name] = message
        initializationDone(name)
    }

    /**
     * The Mediator is ready once no enabled network's initialization is pending.
     */
    private fun initializationDone(name: AdNetwork.Name) {
        // remove returns false for a network that was not pending, so a repeated register or fail
        // does not complete the ready state again.
        if (initializingNetworks.remove(name) && initializingNetworks.isEmpty()) {
            mediatorLifecycle.readyState.complete()
        }
    }
}

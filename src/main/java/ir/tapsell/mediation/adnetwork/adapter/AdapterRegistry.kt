package ir.tapsell.mediation.adnetwork.adapter

import ir.tapsell.mediation.ad.AdType
import ir.tapsell.mediation.adnetwork.AdNetwork

/**
 * The adapters that one ad network offers, one for each ad type; an initializer builds it once its SDK is ready.
 */
class AdapterRegistry private constructor(val adNetwork: AdNetwork.Name) {

    private val adaptersByType = LinkedHashMap<AdType, Adapter>()

    /**
     * Returns a copy in insertion order; re-registering a type keeps its first position and stores
     * the later adapter.
     */
    val adapters: List<Adapter> get() = adaptersByType.values.toList()

    fun withType(type: AdType, adapter: Adapter): AdapterRegistry = apply {
        adaptersByType[type] = adapter
    }

    companion object {
        /**
         * Registries are built only through this, one per ad network.
         */
        fun for_(adNetwork: AdNetwork.Name): AdapterRegistry = AdapterRegistry(adNetwork)
    }
}

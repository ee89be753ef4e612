package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.adapter.Adapter

/**
 * States and associated data that an adapter associated with an ad network might be in.
 */
sealed class AdapterState(val message: String) {

    /**
     * The adNetworks was not enabled.
     */
    object NotEnabledState : AdapterState(message = "The adNetworks was not enabled.")

    /**
     * Adapter class could not be instantiated.
     */
    object NotImplementedState : AdapterState(message = "Could not instantiate adapter class. Probably not implemented.")

    /**
     * Adapter initialization failed.
     */
    class InitFailedState(message: String)
        : AdapterState(message = "Adapter initialization has failed with message: ${message}")

    /**
     * The requested ad format was not supported.
     */
    object UnsupportedAdTypeState : AdapterState(message = "Adapter does not support the requested ad type.")

    /**
     * Adapter is ready to serve ad.
     */
    data class AvailableState(val adapter: Adapter)
        : AdapterState(message = "Available")
}

package ir.tapsell.mediation

import ir.tapsell.utils.common.di.Provider

/**
 * Holds the show debouncer in a static field rather than creating one.
 */
class CourierProvider: Provider<ShowDebouncer> {
    companion object {
        var courier: ShowDebouncer? = null
    }
}

/*
 * Pairs an ad network name with its mutable waterfall request state, which starts as the empty
 * state.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork

class AdNetworkState(val name: AdNetwork.Name) {
    var state: RequestWaterfallState = RequestWaterfallState.EmptyState.empty

    override fun toString(): String {
        return "AdNetworkState(name=$name, state=$state)"
    }

    /**
     * Equality and hash both include the mutable state, so two entries for the same network stop
     * being equal once their states differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdNetworkState) return false

        if (name != other.name) return false
        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }
}

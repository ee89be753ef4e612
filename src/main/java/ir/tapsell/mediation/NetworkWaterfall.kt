/*
 * Tracks each ad network's request state within one waterfall, in list order.
 */
package ir.tapsell.mediation

import ir.tapsell.mediation.adnetwork.AdNetwork
import ir.tapsell.utils.common.now

class NetworkWaterfall(val networks: List<AdNetworkState>) {
    var exhausted: Boolean = false

    fun findNetwork(adNetwork: AdNetwork.Name) = networks.firstOrNull { it.name == adNetwork }

    /**
     * Moves the first EmptyState network to PendingState stamped with now() and returns its name.
     * Returns null when no network is empty.
     */
    fun claimNextWaiting(): AdNetwork.Name? {
        return networks.firstOrNull { it.state is RequestWaterfallState.EmptyState }?.also {
            if (it.state is RequestWaterfallState.EmptyState) {
                it.state = RequestWaterfallState.PendingState(now())
            }
        }?.name
    }

    /**
     * A pending network keeps the waterfall open. With none pending, it is finished when exhausted
     * or when no EmptyState is left. For example, Pending plus Empty gives false.
     */
    fun isFinished(): Boolean {
        if (networks.firstOrNull { it.state is RequestWaterfallState.PendingState } != null) {
            return false
        }
        return exhausted || networks.firstOrNull { it.state is RequestWaterfallState.EmptyState } == null
    }
}
